/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon;

public class CAPL_CallIcon {
}
