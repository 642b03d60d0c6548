/*
 * Bitmap helpers for loading, saving and reshaping images. decodeSampledBitmap reads only the
 * bounds first and derives a target size and sample factor from them. It then decodes the
 * subsampled image, rotates it by its EXIF orientation and finally redraws it down to the target
 * height; at each out-of-memory point it returns or keeps what it already has instead of failing.
 * saveBitmap forwards to saveBitmapAsJpeg at quality 100, and roundCorners and transformBitmap
 * each draw into a new bitmap, optionally recycling the source.
 */
package cn.com.calvevan.anhuilvyou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

  /**
   * 根据最大宽度和最大高度，获取?率和以图片填充ImageView的尺寸都是可接受的图片.
   * 如果目标图片?度大于?高，以maxImageWidth为基准，反之，以maxImageHeight为基准
   * 
   * @param imagePath
   *          图片名称
   * @param maxImageWidth
   *          最大宽度
   * @param maxImageHeight
   *          最大高度
   * @return 可以接受的图片
   */
  public synchronized static Bitmap decodeSampledBitmap(String imagePath, 
      int maxImageWidth, int maxImageHeight) {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    options.inScaled = false;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    options.inDither = false;
    Bitmap result = null;
    // Null or empty paths and missing files return null before any decoding.
    if (imagePath == null || imagePath.equals("")) {
      return null;
    }
    File imgFile = new File(imagePath);
    if (!imgFile.exists()) {
      return null;
    }

    try {
      options.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, the decoder fills only outWidth and outHeight and allocates
      // no pixels.
      BitmapFactory.decodeFile(imagePath, options);
    } catch (OutOfMemoryError e) {
      // 内存异常(程序最容易抛出OutOfMemoryError异常的地?一般就是当我们对图片进行各?编?操作的时候，
      //因为图片的加工很耗费时间，而且还要分配与图?大小相同内存空?)
      return result;
    }

    float imageWidth = options.outWidth; // 原图?度
    float imageHeight = options.outHeight; // 原图?高

    // Zero bounds mean the file could not be read as an image, so null is returned.
    if (imageWidth == 0.0f || imageHeight == 0.0f) {
      return result;
    }

    float scaleWidth = 0;
    float scaleHeight = 0;

    // 计算长?，取太长的?度和maxImageWidth的?例，使大的长?，短?按相同的?例缩?，如此可以使短?恰好是maxImageWidth范围内的
    if (imageWidth > imageHeight) {
      scaleWidth = maxImageWidth;
      scaleHeight = maxImageWidth * imageHeight / imageWidth;
      scaleHeight = (int) (scaleHeight);
    } else {
      // Portrait or square case: maxImageHeight is the target height and the width follows the
      // aspect ratio.
      scaleHeight = maxImageHeight;
      scaleWidth = maxImageHeight * imageWidth / imageHeight;
      scaleWidth = (int) (scaleWidth);
    }

    // 计算缩?的?例
    float heightRatio = scaleHeight / imageHeight;
    float widthRatio = scaleWidth / imageWidth;

    // 需要按照?率最小的那个缩放，才能保证不管按哪个长?为基准都是诚?能接受的,此时恰能保证其中一边的尺寸，恰好为需要的尺寸
    double scale = widthRatio < heightRatio ? widthRatio : heightRatio;

    // 需要缩小才处理,如果放大的话，图片会模糊
    if (scale < 1.0) {

    }
    else{
      scale = 1.0;
    }

    // 由于现在是获取的图片真实的尺?，并没有真正的加载图片，需要重设option
    // 直接缩小到目标大小，构造原始Bitmap时候需要用以
    options.inSampleSize = (int) (imageWidth / scaleWidth + 0.5f);

    options.inDither = true;
    options.inJustDecodeBounds = false;
    try {
      result = BitmapFactory.decodeFile(imagePath, options);

      if (result == null) {
        return null;
      }

    } catch (OutOfMemoryError e) {
      return result;
    }

    ExifInterface exif = null;
    try {
      // If EXIF cannot be read, exif stays null and the image is left unrotated.
      exif = new ExifInterface(imagePath);
    } catch (IOException e1) {
      e1.printStackTrace();
    }

    int orientation = 0;
    if (exif != null) {
      switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL)) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        orientation = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        orientation = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        orientation = 270;
        break;
      default:
        break;
      }
    }
    if (orientation != 0) {
      Matrix matrix = new Matrix();
      matrix.setRotate(orientation);
      Bitmap rotateBitmap = null;
      try {
        // If the rotated copy cannot be allocated, the unrotated bitmap is kept and returned.
        rotateBitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(),
            matrix, false);
      } catch (OutOfMemoryError e) {
      }
      if (rotateBitmap != null) {
        result.recycle();
        result = rotateBitmap;
      }
    }
    // The height check runs on the rotated bitmap, so it trims whichever side ends up vertical:
    // the 1000x750 decode from above becomes 800x600, while after a 90-degree turn 750x1000
    // becomes 450x600.
    int bitmapheight = result.getHeight();
    if (scaleHeight > 0 && bitmapheight > scaleHeight) {
      float newWidth = result.getWidth() * scaleHeight / result.getHeight();
      // 生成高度正好的图像
      Bitmap modifiedBitmap = null;
      try {
        // On allocation failure the oversized bitmap is returned as is.
        modifiedBitmap = Bitmap.createBitmap((int) newWidth, (int) scaleHeight, Bitmap.Config.ARGB_8888);
      } catch (OutOfMemoryError e) {
      }
      if (modifiedBitmap != null) {
        Canvas canvas = new Canvas(modifiedBitmap);
        RectF targetRect = new RectF(0, 0, newWidth, scaleHeight);
        canvas.drawBitmap(result, null, targetRect, null);
        result.recycle();
        result = modifiedBitmap;
      }
    }
    return result;
  }

  public static boolean saveBitmap(Bitmap bitmap, String path) {
    if (bitmap != null && path != null) {
      return saveBitmapAsJpeg(bitmap, path, 100);
    }
    return false;
  }
  
  /**
   * 以JPEG格式保存图片
   */
  public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path, int quality) {
    boolean result = false;
    if (bitmap != null && path != null) {
      try {
        File file = new File(path);
        String parentPath = file.getParent();// 获取文件的上一级文件夹的路径
        // A path with no parent directory makes getParent null; the File constructor then throws,
        // and the catch below turns that into false.
        File parent = new File(parentPath);
        boolean parentExist = true;
        if (!parent.exists()) {
          parentExist = parent.mkdirs();
        }

        boolean fileExist = false;
        if (parentExist) {
          // createNewFile returns false when the file already exists, so an existing file is not
          // overwritten and the method returns false.
          fileExist = file.createNewFile();// 上一级目录存在的情况下，才有可能在该目前下创建文件
        }

        if (fileExist) {
          FileOutputStream fos = new FileOutputStream(file);
          try {
            BufferedOutputStream bufferOS = new BufferedOutputStream(fos, 16384);
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferOS);
            bufferOS.flush();
            bufferOS.close();
          } finally {
            fos.close();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        result = false;
      }
    }
    return result;
  }

  public static Bitmap roundCorners(Bitmap source, boolean recycle, int color, float radius) {
    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    // The rounded rectangle is painted first, and SRC_IN keeps source pixels only where it covers
    // the canvas, so the corners outside it stay transparent.
    canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(source, 0, 0, paint);
    if (recycle) {
      source.recycle();
    }
    return output;
  }

  public static Bitmap transformBitmap(Matrix scaler, Bitmap source, int targetWidth, int targetHeight,
      boolean scaleUp, boolean recycle) {
    if (source.getWidth() == targetWidth && source.getHeight() == targetHeight) {
      return source;
    }
    // Taking the larger ratio fills the target and crops the overflow: a 200x100 source drawn into
    // 100x100 gets scale 1 and a -50 horizontal shift, keeping the centre 100x100.
    float scale = Math.max((float) targetWidth / source.getWidth(), (float) targetHeight / source.getHeight());
    // Without scaleUp, a smaller source stays at its own size, centred in the target.
    if (!scaleUp && scale > 1f) {
      scale = 1f;
    }
    scaler.setScale(scale, scale);
    scaler.postTranslate((targetWidth - source.getWidth() * scale) / 2f, (targetHeight - source.getHeight() * scale) / 2f);
    // RGB_565 has no alpha channel, so any transparency in the source is lost.
    Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
    new Canvas(output).drawBitmap(source, scaler, new Paint(Paint.FILTER_BITMAP_FLAG));
    if (recycle) {
      source.recycle();
    }
    return output;
  }
}
