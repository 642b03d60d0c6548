package cn.com.calvevan.anhuilvyou;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.calvevan.anhuilvyou.data.ImpressionTypeListInfo;

class VideoPlayClickListener implements View.OnClickListener {
    final ImpressionActivity activity;
    private final ImpressionTypeListInfo info;

    VideoPlayClickListener(ImpressionActivity activity, ImpressionTypeListInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        String url = info.getVideo();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
