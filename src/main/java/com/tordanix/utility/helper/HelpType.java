/*
 * Feedback-type labels; an index chosen in the radio dialog refers to this array.
 */
package com.tordanix.utility.helper;

public class HelpType {
    public static String[] code={"Suggestion","Complaint","Others"};
}
