/*
 * Forwards each callback to the bn held in a: every method passes a fixed text to
 * android.support.v4.b.d.a and another to android.support.v4.b.d.f, then makes one call on a. A
 * RemoteException from that call is caught and handed with a message to android.support.v4.b.d.c,
 * so it never reaches the caller. Methods come in pairs that end in the same call on a, with e()
 * alone calling the no-argument a.a().
 */
package com.google.android.gms.ads.b;

import android.os.RemoteException;

import com.google.android.gms.internal.bn;

public class d implements f {
  /**
   * Set once by the constructor and used by every method.
   */
  private final bn a;

  /**
   * f() and c() both end in a.b(), with the same texts.
   */
  @Override
  public void f()
  {
    android.support.v4.b.d.a("onAdClosed must be called on the main UI thread.");
    android.support.v4.b.d.f("Adapter called onAdClosed.");
    try {
      this.a.b();
    } catch (RemoteException localRemoteException) {
      android.support.v4.b.d.c("Could not call onAdClosed.", localRemoteException);
    }
  }
  /**
   * b(int) and a(int) both pass the code unchanged to a.a(int); only the second text differs, so
   * code 3 gives "with error 3." here and "with error. 3" in a(int).
   */
  @Override
  public void b(int errorCode)
  {
    android.support.v4.b.d.a("onAdFailedToLoad must be called on the main UI thread.");
    android.support.v4.b.d.f("Adapter called onAdFailedToLoad with error " + errorCode + ".");
    try {
      this.a.a(errorCode);
    } catch (RemoteException localRemoteException) {
      android.support.v4.b.d.c("Could not call onAdFailedToLoad.", localRemoteException);
    }
  }
  /**
   * g() and d() both end in a.c().
   */
  @Override
  public void g()
  {
    android.support.v4.b.d.a("onAdLeftApplication must be called on the main UI thread.");
    android.support.v4.b.d.f("Adapter called onAdLeftApplication.");
    try {
      this.a.c();
    } catch (RemoteException localRemoteException) {
      android.support.v4.b.d.c("Could not call onAdLeftApplication.", localRemoteException);
    }
  }
  /**
   * i() and a() both end in a.e().
   */
  @Override
  public void i()
  {
    android.support.v4.b.d.a("onAdLoaded must be called on the main UI thread.");
    android.support.v4.b.d.f("Adapter called onAdLoaded.");
    try {
      this.a.e();
    } catch (RemoteException localRemoteException) {
      android.support.v4.b.d.c("Could not call onAdLoaded.", localRemoteException);
    }
  }
  /**
   * h() and b() both end in a.d().
   */
  @Override
  public void h()
  {
    android.support.v4.b.d.a("onAdOpened must be called on the main UI thread.");
    android.support.v4.b.d.f("Adapter called onAdOpened.");
    try {
      this.a.d();
    } catch (RemoteException localRemoteException) {
      android.support.v4.b.d.c("Could not call onAdOpened.", localRemoteException);
    }
  }
  
  public d(bn internalListener)
  {
    this.a = internalListener;
  }

	public void e() {
		android.support.v4.b.d.a("onAdClicked must be called on the main UI thread.");
	    android.support.v4.b.d.f("Adapter called onAdClicked.");
	    try {
	      this.a.a();
	    } catch (RemoteException localRemoteException) {
	      android.support.v4.b.d.c("Could not call onAdClicked.", localRemoteException);
	    }		
	}

	public void c() {
		android.support.v4.b.d.a("onAdClosed must be called on the main UI thread.");
        android.support.v4.b.d.f("Adapter called onAdClosed.");
        try {
          this.a.b();
        } catch (RemoteException localRemoteException) {
          android.support.v4.b.d.c("Could not call onAdClosed.", localRemoteException);
        }	
	}

	public void a(int paramInt) {
		android.support.v4.b.d.a("onAdFailedToLoad must be called on the main UI thread.");
	    android.support.v4.b.d.f("Adapter called onAdFailedToLoad with error. " + paramInt);
	    try {
	      this.a.a(paramInt);
	    } catch (RemoteException localRemoteException) {
	      android.support.v4.b.d.c("Could not call onAdFailedToLoad.", localRemoteException);
	    }		
	}

	public void d() {
		android.support.v4.b.d.a("onAdLeftApplication must be called on the main UI thread.");
        android.support.v4.b.d.f("Adapter called onAdLeftApplication.");
        try {
          this.a.c();
        } catch (RemoteException localRemoteException) {
          android.support.v4.b.d.c("Could not call onAdLeftApplication.", localRemoteException);
        }		
	}

	public void a() {
		android.support.v4.b.d.a("onAdLoaded must be called on the main UI thread.");
	    android.support.v4.b.d.f("Adapter called onAdLoaded.");
	    try {
	      this.a.e();
	    } catch (RemoteException localRemoteException) {
	      android.support.v4.b.d.c("Could not call onAdLoaded.", localRemoteException);
	    }		
	}

	public void b() {
		android.support.v4.b.d.a("onAdOpened must be called on the main UI thread.");
	    android.support.v4.b.d.f("Adapter called onAdOpened.");
	    try {
	      this.a.d();
	    } catch (RemoteException localRemoteException) {
	      android.support.v4.b.d.c("Could not call onAdOpened.", localRemoteException);
	    }		
	}
}
