package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Study resource lookup API. Instances come from create(Platform), which returns a CppProxy over a
 * native object. The type of a category id differs by method: long here, String in
 * getBookStudyResourceEntityListByCategory, and int in getStudyResourceSeriesEntityList.
 */
public abstract class StudyBl
{
   /**
    * get book study resource category list
    * @param BookId
    * @param ExcludeId - excluded category id
    * @return - category entity list
    */
   public abstract ArrayList<ResourceCategoryEntity> getBookStudyResourceCategoryEntityList(String BookId, int ExcludeId);

   /**
    * get book study resource series list
    * @param BookId
    * @param CatId
    * @return
    */
   public abstract ArrayList<ResourceSeriesEntity> getStudyResourceSeriesEntityList(String BookId, int CatId);

   /**
    * get book study resource entity list by category
    * @param BookId
    * @param CategoryId
    * @param ExcludeId - excluded id
    * @return - resource entity list
    */
   public abstract ArrayList<ResourceEntity> getBookStudyResourceEntityListByCategory(String BookId, String CategoryId, int ExcludeId);

   /**
    * get study resource category entity list
    * @param ExcludeId - excluded category id
    * @return entity list
    */
   public abstract ArrayList<ResourceCategoryEntity> getStudyResourceCategoryEntityList(int ExcludeId);

   /**
    * get study resource entity list
    * @param CategoryId - category id
    * @param ResourceId - resource id
    * @return entity list
    */
   public abstract ArrayList<ResourceEntity> getStudyResourceEntityList(long CategoryId, int ResourceId);

   /**
    * get study resource entity count
    * @param CategoryId
    * @return
    */
   public abstract int getStudyResourceCount(long CategoryId);

   /**
    * check study resource update status
    * @return
    */
   public abstract boolean getStudyResourceUpdateStatus();

   /**
    * create a natively backed instance
    */
   public static native StudyBl create(Platform Plat);

   /**
    * Forwards every call to native code along with nativeRef. Do not call any method after
    * destroy(), because the methods do not check the destroyed flag.
    */
   public static final class CppProxy extends StudyBl
   {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef)
      {
         // A zero pointer means no native object exists. Rejecting it here stops later native
         // calls from receiving a null handle.
         if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
         this.nativeRef = nativeRef;
      }

      private native void nativeDestroy(long nativeRef);
      public void destroy()
      {
         // getAndSet lets only the first caller free the native object, even when destroy() and
         // finalize() race on different threads.
         boolean destroyed = this.destroyed.getAndSet(true);
         if (!destroyed) nativeDestroy(this.nativeRef);
      }
      @Override
      public void finalize() throws Throwable
      {
         // Frees the native object only if destroy() has not already done so. When this runs
         // depends on the garbage collector.
         destroy();
         super.finalize();
      }

      @Override
      public ArrayList<ResourceCategoryEntity> getBookStudyResourceCategoryEntityList(String BookId, int ExcludeId)
      {
         return native_getBookStudyResourceCategoryEntityList(this.nativeRef, BookId, ExcludeId);
      }
      private native ArrayList<ResourceCategoryEntity> native_getBookStudyResourceCategoryEntityList(long _nativeRef, String BookId, int ExcludeId);

      @Override
      public ArrayList<ResourceSeriesEntity> getStudyResourceSeriesEntityList(String BookId, int CatId)
      {
         return native_getStudyResourceSeriesEntityList(this.nativeRef, BookId, CatId);
      }
      private native ArrayList<ResourceSeriesEntity> native_getStudyResourceSeriesEntityList(long _nativeRef, String BookId, int CatId);

      @Override
      public ArrayList<ResourceEntity> getBookStudyResourceEntityListByCategory(String BookId, String CategoryId, int ExcludeId)
      {
         return native_getBookStudyResourceEntityListByCategory(this.nativeRef, BookId, CategoryId, ExcludeId);
      }
      private native ArrayList<ResourceEntity> native_getBookStudyResourceEntityListByCategory(long _nativeRef, String BookId, String CategoryId, int ExcludeId);

      @Override
      public ArrayList<ResourceCategoryEntity> getStudyResourceCategoryEntityList(int ExcludeId)
      {
         return native_getStudyResourceCategoryEntityList(this.nativeRef, ExcludeId);
      }
      private native ArrayList<ResourceCategoryEntity> native_getStudyResourceCategoryEntityList(long _nativeRef, int ExcludeId);

      @Override
      public ArrayList<ResourceEntity> getStudyResourceEntityList(long CategoryId, int ResourceId)
      {
         // Arguments pass to native code unchanged. Any conversion of CategoryId or ResourceId,
         // and any check on them, happens on the native side.
         return native_getStudyResourceEntityList(this.nativeRef, CategoryId, ResourceId);
      }
      private native ArrayList<ResourceEntity> native_getStudyResourceEntityList(long _nativeRef, long CategoryId, int ResourceId);

      @Override
      public int getStudyResourceCount(long CategoryId)
      {
         return native_getStudyResourceCount(this.nativeRef, CategoryId);
      }
      private native int native_getStudyResourceCount(long _nativeRef, long CategoryId);

      @Override
      public boolean getStudyResourceUpdateStatus()
      {
         return native_getStudyResourceUpdateStatus(this.nativeRef);
      }
      private native boolean native_getStudyResourceUpdateStatus(long _nativeRef);
   }
}
