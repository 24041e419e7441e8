/*
 * Declares lookups over resources selected by OriginalType or by string keys, as an abstract API
 * whose CppProxy implementation forwards each call to a native object. Callers get an instance
 * from the static native create with a Platform. They then query text and resource entities,
 * parsing and dictionary entries, searches, content, update times and formatted links. Every proxy
 * method prepends its stored native handle and returns the native result as is. The native object
 * is freed once, by destroy or by finalize.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OriginalBl {

  public static native OriginalBl create(Platform platform);

  abstract public ResourceEntity getOriginalTextEntity(OriginalType type);

  /**
   * Unlike getDictEntityFromCbol, this lookup also takes an int version; formatStrong and
   * isOnlyGreek are forwarded unchanged.
   */
  abstract public ArrayList<SnParsingEntity> getParsingEntityListFromCbol(String formatStrong, int version, boolean isOnlyGreek);

  abstract public SnDictEntity getDictEntityFromCbol(String formatStrong, boolean isOnlyGreek);

  /**
   * The Bdag and Bhcd lookups take a single strong string with no flags, while the Cbol lookups
   * take formatStrong and isOnlyGreek.
   */
  abstract public SnDictEntity getDictEntityFromBdag(String strong);

  abstract public SnDictEntity getDictEntityFromBhcd(String strong);

  abstract public ArrayList<ResourceEntity> getOriginalResourceEntities();

  abstract public ArrayList<SnBibleEntity> searchOriginalContent(OriginalType type, String keyword, String orderNo);

  abstract public String getBibleOriginalContent(OriginalType type, String orderNo, int version);

  /**
   * The long comes straight from native code for the given OriginalType; nothing here converts it.
   */
  abstract public long getLastUpdateTime(OriginalType type);

  abstract public String getFormatLink(String text);

  /**
   * Uses the same handle pattern as AccountBl.CppProxy: nativeRef is final and non-zero, and every
   * override passes it to a matching native_ method.
   */
  public static final class CppProxy extends OriginalBl
  {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
      // The atomic swap lets the release happen at most once across destroy and finalize, even
      // when they run on different threads.
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed) nativeDestroy(this.nativeRef);
    }
    /**
     * Frees the native object at collection time if destroy was never called.
     */
    public void finalize() throws java.lang.Throwable
    {
      destroy();
      super.finalize();
    }

    @Override
    public ResourceEntity getOriginalTextEntity(OriginalType type)
    {
      return native_getOriginalTextEntity(this.nativeRef, type);
    }
    private native ResourceEntity native_getOriginalTextEntity(long _nativeRef, OriginalType type);

    @Override
    public ArrayList<SnParsingEntity> getParsingEntityListFromCbol(String formatStrong, int version, boolean isOnlyGreek)
    {
      return native_getParsingEntityListFromCbol(this.nativeRef, formatStrong, version, isOnlyGreek);
    }
    private native ArrayList<SnParsingEntity> native_getParsingEntityListFromCbol(long _nativeRef, String formatStrong, int version, boolean isOnlyGreek);

    @Override
    public SnDictEntity getDictEntityFromCbol(String formatStrong, boolean isOnlyGreek)
    {
      return native_getDictEntityFromCbol(this.nativeRef, formatStrong, isOnlyGreek);
    }
    private native SnDictEntity native_getDictEntityFromCbol(long _nativeRef, String formatStrong, boolean isOnlyGreek);

    @Override
    public SnDictEntity getDictEntityFromBdag(String strong)
    {
      return native_getDictEntityFromBdag(this.nativeRef, strong);
    }
    private native SnDictEntity native_getDictEntityFromBdag(long _nativeRef, String strong);

    @Override
    public SnDictEntity getDictEntityFromBhcd(String strong)
    {
      return native_getDictEntityFromBhcd(this.nativeRef, strong);
    }
    private native SnDictEntity native_getDictEntityFromBhcd(long _nativeRef, String strong);

    @Override
    public ArrayList<ResourceEntity> getOriginalResourceEntities()
    {
      return native_getOriginalResourceEntities(this.nativeRef);
    }
    private native ArrayList<ResourceEntity> native_getOriginalResourceEntities(long _nativeRef);

    @Override
    public ArrayList<SnBibleEntity> searchOriginalContent(OriginalType type, String keyword, String orderNo)
    {
      return native_searchOriginalContent(this.nativeRef, type, keyword, orderNo);
    }
    private native ArrayList<SnBibleEntity> native_searchOriginalContent(long _nativeRef, OriginalType type, String keyword, String orderNo);

    @Override
    public String getBibleOriginalContent(OriginalType type, String orderNo, int version)
    {
      return native_getBibleOriginalContent(this.nativeRef, type, orderNo, version);
    }
    private native String native_getBibleOriginalContent(long _nativeRef, OriginalType type, String orderNo, int version);

    @Override
    public long getLastUpdateTime(OriginalType type)
    {
      return native_getLastUpdateTime(this.nativeRef, type);
    }
    private native long native_getLastUpdateTime(long _nativeRef, OriginalType type);

    /**
     * The override names its parameter link where the abstract method says text; either way the
     * string reaches native_getFormatLink unchanged.
     */
    @Override
    public String getFormatLink(String link)
    {
      return native_getFormatLink(this.nativeRef, link);
    }
    private native String native_getFormatLink(long _nativeRef, String link);
  }
}
