package android.databinding;

/**
 * The app's generated binding component. It is empty because the only binding adapter,
 * BindingAdapters.showHide, is static and needs no component instance.
 */
public interface DataBindingComponent {
}
