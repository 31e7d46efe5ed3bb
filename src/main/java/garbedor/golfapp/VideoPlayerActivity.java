/*
 * Sets up a VideoView from the layout with playback controls and points it at the path passed in
 * the launch intent. Playback starts at once in onCreate. When the media player reports
 * completion, the activity finishes and the user returns to the previous screen.
 */
package garbedor.golfapp;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video file at Constant.VIDEO_PATH (a hole's flyover), and closes when it ends.
 */
public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        VideoView videoView = findViewById(R.id.video_view);
        // The MediaController gives the user pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        // The listener is registered before start, so the end of playback reaches onCompletion.
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(getIntent().getStringExtra(Constant.VIDEO_PATH));
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        finish();
    }
}
