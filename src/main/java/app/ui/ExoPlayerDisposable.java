/*
 * Ties an ExoPlayer's lifetime to a Compose disposable effect: when the effect leaves composition,
 * dispose releases the held player.
 */
package app.ui;

import androidx.compose.runtime.DisposableEffectResult;

import com.google.android.exoplayer2.ExoPlayer;

public final class ExoPlayerDisposable implements DisposableEffectResult {

    public final ExoPlayer player;

    public ExoPlayerDisposable(ExoPlayer exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public final void dispose() {
        this.player.release();
    }
}
