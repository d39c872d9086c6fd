/*
 * Static slot holding a SignInStartUpActivity that other classes can read directly.
 */
package com.lanrivio.sleeptherapynew.utils;

import com.lanrivio.sleeptherapynew.SignInStartUpActivity;

public class ContextSaver {

    public static SignInStartUpActivity signInStartUpActivity;

}
