/*
 * Holds one help-list entry (name, icon, counter, and header and hide flags) and writes it to or
 * rebuilds it from a Parcel, so it can be passed between Android components.
 */
package br.liveo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpItem implements Parcelable {
    public String name;
    public int icon = 0, counter = 0;
    public boolean hide = false, header = false;

    public HelpItem() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: name, icon, header, counter,
     * hide. Changing one order without the other misreads every later field.
     */
    private HelpItem(Parcel in) {
        name = in.readString();
        icon = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for each flag.
        header = in.readByte() != 0;
        counter = in.readInt();
        hide = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isHeader() {
        return header;
    }

    public int getCounter() {
        return counter;
    }

    public boolean isHide() {
        return hide;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(icon);
        dest.writeByte((byte) (header ? 1 : 0));
        dest.writeInt(counter);
        dest.writeByte((byte) (hide ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<HelpItem> CREATOR = new Parcelable.Creator<HelpItem>() {
        @Override
        public HelpItem createFromParcel(Parcel source) {
            return new HelpItem(source);
        }

        @Override
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };
}
