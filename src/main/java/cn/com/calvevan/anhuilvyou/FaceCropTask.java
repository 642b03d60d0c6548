/*
 * Places the starting crop areas on the cropper's view. run shrinks the bitmap to at most 256
 * pixels wide, may find up to three faces in that copy, then posts a FaceCropUpdater, which calls
 * cropToFace per face or cropCenter when none were found. Both crop methods rely on state run
 * leaves behind: imageMatrix from the crop view, and scale, inverted so it maps copy pixels back
 * to full-bitmap pixels.
 */
package cn.com.calvevan.anhuilvyou;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.imagecrop.view.crop.CropArea;

class FaceCropTask implements Runnable {
    final ImageCropperActivity activity;
    float scale;
    /**
     * The array length of three caps how many faces detection reports; only the first faceCount
     * entries are filled.
     */
    FaceDetector.Face[] faces;
    int faceCount;
    Matrix imageMatrix;

    FaceCropTask(ImageCropperActivity activity) {
        this.activity = activity;
        this.scale = 1.0f;
        this.faces = new FaceDetector.Face[3];
    }

    /**
     * Adds a square crop centred on one face, four eye distances across in full-bitmap pixels,
     * shrunk to fit the image.
     */
    final void cropToFace(FaceDetector.Face face)
    {
        PointF midPoint = new PointF();
        // Example: a 1024-wide bitmap gives a copy scale of 0.25, inverted to 4; an eye distance
        // of 20 in the copy yields halfSize 2 * 80 = 160, a 320-pixel square.
        int halfSize = 2 * (int)(scale * face.eyesDistance());
        face.getMidPoint(midPoint);
        int centerX = (int) (scale * midPoint.x);
        int centerY = (int) (scale * midPoint.y);
        CropArea cropArea = new CropArea(activity.cropView);
        int width = activity.bitmap.getWidth();
        int height = activity.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF cropRect = new RectF(centerX, centerY, centerX, centerY);
        cropRect.inset(-halfSize, -halfSize);
        // Shrink the face rectangle until it fits inside the image
        if (cropRect.left < 0.0F)
            cropRect.inset(-cropRect.left, -cropRect.left);
        // Each inset takes the same amount off all four sides, so the square stays square and
        // centred on the face while it shrinks.
        if (cropRect.top < 0.0F)
            cropRect.inset(-cropRect.top, -cropRect.top);
        if (cropRect.right > imageRect.right)
            cropRect.inset(cropRect.right - imageRect.right, cropRect.right - imageRect.right);
        if (cropRect.bottom > imageRect.bottom)
            cropRect.inset(cropRect.bottom - imageRect.bottom, cropRect.bottom - imageRect.bottom);
        cropArea.setup(imageMatrix, imageRect, cropRect, activity.circleCrop, activity.keepAspect);
        activity.cropView.addArea(cropArea);
    }

    /**
     * Adds one crop centred in the bitmap, with the aspect of the output size, or of the
     * wallpaper's desired minimum where an output dimension is 0; nothing is added while bitmap is
     * null.
     */
    final void cropCenter()
    {
        CropArea cropArea = new CropArea(activity.cropView);
        if (activity.bitmap != null) {
            int width = activity.bitmap.getWidth();
            int height = activity.bitmap.getHeight();
            int desiredWidth = activity.outputWidth == 0 ? activity.getWallpaperDesiredMinimumWidth() : activity.outputWidth;
            int desiredHeight = activity.outputHeight == 0 ? activity.getWallpaperDesiredMinimumHeight() : activity.outputHeight;
            Rect imageRect = new Rect(0, 0, width, height);
            int cropHeight = Math.min(width, height);
            int cropWidth;
            // Portrait example: a 600x800 image with output 400x300 starts from 600, keeps width
            // 600, gets height 600 * 300 / 400 = 450 and is placed at top (800 - 450) / 2 = 175.
            if (desiredWidth != 0 && desiredHeight != 0) {
                if (height > width) {
                    cropWidth = cropHeight;
                    cropHeight = cropHeight * desiredHeight / desiredWidth;
                } else {
                    cropWidth = cropHeight * desiredWidth / desiredHeight;
                }
            } else
                cropWidth = cropHeight;
            // An output aspect more stretched than the image's would overflow it, so the crop is
            // shrunk to fit, keeping that aspect.
            if (cropHeight > height) {
                cropWidth = cropWidth * height / cropHeight;
                cropHeight = height;
            } else if (cropWidth > width) {
                cropHeight = cropHeight * width / cropWidth;
                cropWidth = width;
            }
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            RectF cropRect = new RectF(left, top, cropWidth + left, cropHeight + top);
            cropArea.setup(imageMatrix, imageRect, cropRect, activity.circleCrop, activity.keepAspect);
            activity.cropView.addArea(cropArea);
        }
    }
    /**
     * Returns null with no bitmap, or when the copy runs out of memory; run then skips detection
     * and the crop is centred.
     */
    private Bitmap createScaledBitmap() {
        if (activity.bitmap == null) {
            return null;
        }
        if (activity.bitmap.getWidth() > 256) {
            scale = 256f / activity.bitmap.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap scaled = null;
        try {
            scaled = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        return scaled;

    }

    @Override
    public void run()
    {
        imageMatrix = activity.cropView.getImageMatrix();
        Bitmap scaledBitmap = createScaledBitmap();
        scale = (1.0f / scale);
        if ((scaledBitmap != null) && (activity.detectFaces)) {
            // Detection runs only when detectFaces is set. Otherwise faceCount stays 0 and the crop is
            // centred.
            faceCount = new FaceDetector(scaledBitmap.getWidth(), scaledBitmap.getHeight(), faces.length).findFaces(scaledBitmap, faces);
        }
        // createBitmap can hand back the source bitmap itself, which is still in use, so only a
        // separate copy is recycled.
        if ((scaledBitmap != null) && (scaledBitmap != activity.bitmap))
            scaledBitmap.recycle();
        activity.handler.post(new FaceCropUpdater(this));
    }
}
