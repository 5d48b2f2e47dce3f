// Stand-in for the device's EGL (a renderer is not rebuilt here): Robolectric never instruments
// javax.* classes, so this class, earlier on the test classpath than android-all's, gives libGDX's
// backend an EGL10 that finds one config and no native code.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglGetDisplay":
					return new EGLDisplay() {
					};
				case "eglChooseConfig":
					((int[]) args[4])[0] = 1;
					return true;
				case "eglInitialize":
				case "eglTerminate":
					return true;
				default:
					return method.getReturnType() == boolean.class ? false
							: method.getReturnType() == int.class ? 0 : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
