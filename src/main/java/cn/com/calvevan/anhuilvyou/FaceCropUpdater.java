/*
 * Runs on the cropper's handler after face detection: it adds one crop per detected face or one
 * centred crop, redraws the view, and preselects and focuses the area when exactly one exists.
 */
package cn.com.calvevan.anhuilvyou;

class FaceCropUpdater implements Runnable {
    final FaceCropTask task;

    FaceCropUpdater(FaceCropTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // More than one face turns on pickingArea.
        task.activity.pickingArea = task.faceCount > 1;
        if (task.faceCount > 0) {
            for (int i = 0; i < task.faceCount; ++i) {
                task.cropToFace(task.faces[i]);
            }
        } else {
            task.cropCenter();
        }
        task.activity.cropView.invalidate();
        // With several areas none is preselected and pickingArea stays true.
        if (task.activity.cropView.areas.size() == 1) {
            task.activity.selectedArea = task.activity.cropView.areas.get(0);
            task.activity.selectedArea.setFocused(true);
        }
    }
}
