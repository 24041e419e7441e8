/*
 * Exposes server addresses, access tokens, the speed-up server list, an auth token request, a
 * server check and the network mode as an abstract API, and its nested CppProxy forwards every
 * call to native code. create takes a Platform and returns an instance. CppProxy keeps the native
 * handle it was built with and passes it as the first argument of a private native method for each
 * public method. destroy releases that handle, and finalize calls destroy, so the handle is
 * released at most once whether destroy is called explicitly, by the finalizer, or both.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ServerBl {
   public abstract String getMessageServer();

   public abstract String getApiServer();

   public abstract String getArticleServer();

   public abstract ArrayList<SpeedUpServer> getSpeedUpServerList();

   public abstract String getPictureRemotePath(String FileName);

   public abstract String getAccessToken();

   public abstract String getLocalAccessToken();

   public abstract void addSpeedUpServer(SpeedUpServer SpeedUpServer);

   public abstract void removeSpeedUpServer(String Domain);

   public abstract void getAuthToken(String Account, String Password, AuthTokenTransfer Transfer);

   public abstract void checkServer();

   public abstract NetworkMode getNetworkMode();

   /**
    * create a natively backed instance
    */
   public static native ServerBl create(Platform Plat);

   /**
    * Each override is a single delegation: it returns the matching native_ method's result
    * unchanged, or nothing for void methods, and passes its arguments through in the same order.
    */
   public static final class CppProxy extends ServerBl
   {
      private final long nativeRef;
      /**
       * Set once by destroy. It guards nativeDestroy so that a second destroy call, including one
       * from finalize, does nothing.
       */
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef)
      {
         // A zero handle is rejected at construction, so every proxy that is created holds a
         // nonzero nativeRef.
         if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
         this.nativeRef = nativeRef;
      }

      private native void nativeDestroy(long nativeRef);
      public void destroy()
      {
         // getAndSet returns the old value and stores true atomically, so when two threads call
         // destroy at once only the one that sees false calls nativeDestroy.
         boolean destroyed = this.destroyed.getAndSet(true);
         if (!destroyed) nativeDestroy(this.nativeRef);
      }
      @Override
      public void finalize() throws Throwable
      {
         // Runs destroy before super.finalize. If destroy was already called, this call only skips
         // nativeDestroy.
         destroy();
         super.finalize();
      }

      @Override
      public String getMessageServer()
      {
         return native_getMessageServer(this.nativeRef);
      }
      private native String native_getMessageServer(long _nativeRef);

      @Override
      public String getApiServer()
      {
         return native_getApiServer(this.nativeRef);
      }
      private native String native_getApiServer(long _nativeRef);

      @Override
      public String getArticleServer()
      {
         return native_getArticleServer(this.nativeRef);
      }
      private native String native_getArticleServer(long _nativeRef);

      @Override
      public ArrayList<SpeedUpServer> getSpeedUpServerList()
      {
         return native_getSpeedUpServerList(this.nativeRef);
      }
      private native ArrayList<SpeedUpServer> native_getSpeedUpServerList(long _nativeRef);

      @Override
      public String getPictureRemotePath(String FileName)
      {
         return native_getPictureRemotePath(this.nativeRef, FileName);
      }
      private native String native_getPictureRemotePath(long _nativeRef, String FileName);

      @Override
      public String getAccessToken()
      {
         return native_getAccessToken(this.nativeRef);
      }
      private native String native_getAccessToken(long _nativeRef);

      @Override
      public String getLocalAccessToken()
      {
         return native_getLocalAccessToken(this.nativeRef);
      }
      private native String native_getLocalAccessToken(long _nativeRef);

      @Override
      public void addSpeedUpServer(SpeedUpServer SpeedUpServer)
      {
         native_addSpeedUpServer(this.nativeRef, SpeedUpServer);
      }
      private native void native_addSpeedUpServer(long _nativeRef, SpeedUpServer SpeedUpServer);

      @Override
     public void removeSpeedUpServer(String Domain)
      {
         native_removeSpeedUpServer(this.nativeRef, Domain);
      }
      private native void native_removeSpeedUpServer(long _nativeRef, String Domain);

      @Override
      public void getAuthToken(String Account, String Password, AuthTokenTransfer Transfer)
      {
         native_getAuthToken(this.nativeRef, Account, Password, Transfer);
      }
      private native void native_getAuthToken(long _nativeRef, String Account, String Password, AuthTokenTransfer Transfer);

      @Override
      public void checkServer()
      {
         native_checkServer(this.nativeRef);
      }
      private native void native_checkServer(long _nativeRef);

      @Override
      public NetworkMode getNetworkMode()
      {
         return native_getNetworkMode(this.nativeRef);
      }
      private native NetworkMode native_getNetworkMode(long _nativeRef);
   }
}
