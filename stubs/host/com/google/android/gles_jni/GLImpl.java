// Stand-in for the device's GL binding (a renderer is not rebuilt here): EGL10's constants build
// one, and the real class's static init is native.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
