/*
 * Contract through which a caller asks its host to change the toolbar title.
 */
package com.tordanix.utility.helper;

public interface ToolbarListener {
    public void setTitle(String title);
}
