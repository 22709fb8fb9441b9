/*
 * Keeps three cache directories (log, sub-cache and download) under a size limit by deleting their
 * oldest expired files. cleanCache is the entry point, and cleanCacheAsync runs it on
 * ThreadPools.cachedExecutor. cleanCache sums the directory sizes and compares the total with the
 * limit from the SM settings (default 500 MB). When the limit is reached, trimFiles asks
 * deleteRecursive to free the excess. deleteRecursive keeps only entries older than the expiry
 * window (default 72 hours), visits them oldest first, and deletes them until the requested byte
 * count is reached.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {
   private static final String tag = XorDecoder.decode(new byte[]{}, 221);

   public static String getTag() {
      return tag;
   }

   /**
    * Returns the bytes freed by deleting regular files under the given file, and a directory's own
    * entry adds nothing. An empty directory is removed at once. A non-empty directory is removed
    * only if it is empty once its accepted children have been processed. Null or nonexistent input
    * returns 0.
    */
   public long deleteRecursive(File file, long size, FileFilter filter, Comparator<File> comparator) {
      long sum = 0L;
      if (file != null && file.exists()) {
         if (file.isDirectory()) {
            String logTag;
            String message;
            if (file.listFiles().length == 0) {
               logTag = tag;
               message = Base64Decryptor.decryptString(new byte[]{}, 52) + file.getAbsolutePath();
            } else {
               File[] files = file.listFiles(filter);
               // A null filtered listing, which means the directory could not be read, ends the
               // walk with 0 freed.
               if (files == null) {
                  return sum;
               }

               // The comparator normally sorts oldest first, so the oldest entries are spent from
               // the byte budget first.
               Arrays.sort(files, comparator);
               for (File subfile : files) {
                  // Each child receives only the remaining budget. With a size of 10 MB and a
                  // first file of 4 MB, the next call gets 6 MB. A file larger than the remainder
                  // is still deleted whole, so the sum can exceed the size.
                  if (sum < size) {
                     sum += this.deleteRecursive(subfile, size - sum, filter, comparator);
                  }
               }

               // Children that the filter rejected or that could not be deleted keep the directory
               // in place.
               if (file.listFiles().length != 0) {
                  return sum;
               }

               logTag = tag;
               message = XorDecoder.decode(new byte[]{}, 178) + file.getAbsolutePath();
            }

            Logger.log(logTag, message);
            file.delete();
         } else if (file.isFile()) {
            try {
               // The length is read before deleting, because a deleted file reports 0. The size
               // counts only if delete returns true.
               long currentFileSize = file.length();
               if (file.delete()) {
                  Logger.log(tag, XorDecoder.decode(new byte[]{}, 6) + file.getAbsolutePath());
                  sum = currentFileSize;
               }
            } catch (Exception e) {
               Logger.log(tag, XorDecoder.decode(new byte[]{}, 186) + file.getAbsolutePath(), e);
            }
         }
      }

      return sum;
   }

   public long totalFileSize(List<File> files) {
      long s = 0L;
      if (files != null && !files.isEmpty()) {
         for (File f : files) {
            s += CacheFileUtil.getFolderSize(f);
         }
      }

      return s;
   }

   /**
    * Nothing happens for null or empty directory lists or for a non-positive trim size. The filter
    * accepts only entries modified before the expiry cutoff. It applies to directories too, so a
    * recently modified directory is not descended into.
    */
   public void trimFiles(List<File> dirs, long trimSize) {
      if (dirs != null && !dirs.isEmpty() && trimSize > 0L) {
         Logger.log(tag, XorDecoder.decode(new byte[]{}, 6) + FileSizeFormatter.formatMegabytes(trimSize));
         final long expireTime = this.getExpireTimeMillis();
         final int expireHours = this.getExpireHours();
         Comparator<File> comparator = this.getLastModifiedComparator();
         FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
               if (pathname.lastModified() < expireTime) {
                  return true;
               } else {
                  Logger.log(CacheCleaner.getTag(), Base64Decryptor.decryptString(new byte[]{}, 66) + expireHours + XorDecoder.decode(new byte[]{}, 85) + pathname.getAbsolutePath());
                  return false;
               }
            }
         };
         long totalDeleted = 0L;

         for (File f : dirs) {
            // Directories are visited in list order, and visiting stops once the total freed
            // reaches trimSize. Each directory visited is given trimSize as its budget.
            if (totalDeleted < trimSize) {
               long deleted = this.deleteRecursive(f, trimSize, filter, comparator);
               totalDeleted += deleted;
            }
         }

         Logger.log(tag, Base64Decryptor.decryptString(new byte[]{}, 179), new Object[]{FileSizeFormatter.formatMegabytes(totalDeleted)});
      }
   }

   // Returns true when the used size has reached the allowed maximum, i.e. the cache needs trimming.
   public boolean isSpaceSufficient(long usedSize, long maxAllowedSize) {
      // A non-positive maximum is logged and disables trimming.
      if (maxAllowedSize <= 0L) {
         Logger.log(tag, Base64Decryptor.decryptString(new byte[]{}, 53), new Object[]{maxAllowedSize});
         return false;
      } else {
         return usedSize >= maxAllowedSize ? true : false;
      }
   }

   public void cleanCacheAsync() {
      ThreadPools.cachedExecutor.execute(new Runnable() {
         @Override
         public void run() {
            CacheCleaner.this.cleanCache();
         }
      });
   }

   public List<File> getCacheDirs() {
      List<File> cacheDirs = new ArrayList<>();
      cacheDirs.add(CacheFileUtil.getLogDir());
      cacheDirs.add(CacheFileUtil.getSubCacheDir());
      cacheDirs.add(CacheFileUtil.getDownloadDir());
      return cacheDirs;
   }

   /**
    * This method has the same result as the first two steps of cleanCache.
    */
   public long getTotalCacheSize() {
      List<File> cacheDirs = this.getCacheDirs();
      return this.totalFileSize(cacheDirs);
   }

   public int getExpireHours() {
      return GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 36), 72);
   }

   public Comparator<File> getLastModifiedComparator() {
      // Orders files by ascending lastModified, so the oldest come first.
      return new Comparator<File>() {
         @Override
         public int compare(File f1, File f2) {
            long i1 = f1.lastModified();
            long i2 = f2.lastModified();
            return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
         }
      };
   }

   public long getExpireTimeMillis() {
      // With the default of 72 hours, the cutoff is 72 × 3600 × 1000 = 259,200,000 ms before now.
      return System.currentTimeMillis() - (long)(this.getExpireHours() * 3600 * 1000);
   }

   public long getMaxCacheSize() {
      // The setting is in megabytes. The default of 500 gives 500 × 1024 × 1024 = 524,288,000
      // bytes.
      return (long)GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[]{}, 227), 500) * 1024L * 1024L;
   }

   public void cleanCache() {
      String logTag = tag;
      Logger.log(logTag, XorDecoder.decode(new byte[]{}, 52));

      try {
         List<File> cacheDirs = this.getCacheDirs();
         long usedSize = this.totalFileSize(cacheDirs);
         long maxAllowedSize = this.getMaxCacheSize();
         if (this.isSpaceSufficient(usedSize, maxAllowedSize)) {
            // Only the excess is trimmed. For example, 620 MB used against a 500 MB limit asks for
            // 120 MB.
            long sizeForTrim = usedSize - maxAllowedSize;
            this.trimFiles(cacheDirs, sizeForTrim);
         } else {
            Logger.log(logTag, Base64Decryptor.decryptString(new byte[]{}, 24), new Object[]{FileSizeFormatter.formatMegabytes(usedSize), FileSizeFormatter.formatMegabytes(maxAllowedSize)});
         }
      } catch (Exception e) {
         // Any failure is logged and swallowed, so an async run never throws out of its Runnable.
         Logger.log(tag, XorDecoder.decode(new byte[]{}, 172), e);
      }

   }
}
