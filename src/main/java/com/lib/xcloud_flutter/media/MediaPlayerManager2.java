/*
 * Implements the Dart-facing media player API by registering numbered surface view factories and
 * mapping SDK play handles to player objects. initialize registers one factory for each entry
 * under SURFACE_VIEW_TYPE_ID plus the entry's index. create picks the factory by view type, builds
 * a new preview, card or cloud player or reuses an existing one, and stores it under the handle
 * that the player's create returns. Each later call looks up the player by the handle in the
 * message; when none is found it does nothing or answers with code 0 or -1, depending on the call.
 * create with an existing handle and restart can both change the handle, so Dart must use the
 * returned handle from then on.
 */
package com.lib.xcloud_flutter.media;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.lib.xcloud_flutter.media.player.CardMediaPlayer;
import com.lib.xcloud_flutter.media.player.CloudMediaPlayer;
import com.lib.xcloud_flutter.media.player.PreviewMediaPlayer;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayerManager2 implements MediaPlayerGen.MediaPlayerApi {

    /**
     * Values of CreateMessage.getMediaType that select the player class.
     */
    private static final int TYPE_PREVIEW = 0;
    private static final int TYPE_CARD = 1;
    private static final int TYPE_CLOUD = 2;
    /**
     * Players keyed by their current play handle.
     */
    private final LongSparseArray<BaseMediaPlayer> players = new LongSparseArray<>();
    /**
     * Factories keyed by view type id, such as "media_play_surface0".
     */
    private final Map<String, SurfaceViewFactory> factories = new HashMap<>(16);
    private static final String TAG = "MediaPlayerManager2";
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;


    public MediaPlayerManager2(FlutterPlugin.FlutterPluginBinding binding) {
        this.pluginBinding = binding;
    }

    @Override
    public void initialize(@NonNull List<String> surfaceIds) {
        // Existing players are disposed first, so a second initialize starts with no players.
        disposeAllPlayers();
        for (int i = 0; i < surfaceIds.size(); i++) {
            // Only the number of surfaceIds matters; ids are rebuilt as prefix plus index, so
            // three entries give media_play_surface0 to media_play_surface2.
            String id = SurfaceViewFactory.SURFACE_VIEW_TYPE_ID + i;
            SurfaceViewFactory viewFactory = new SurfaceViewFactory();
            // registerViewFactory returns false when the id is already registered, for example on
            // a second initialize, and the factory stored earlier stays in the map.
            boolean registered = pluginBinding.getPlatformViewRegistry().registerViewFactory(id, viewFactory);
            if (registered) {
                factories.put(id, viewFactory);
            }
            Log.e(TAG, "register SurfaceViewFactory " + id + " registered:" + registered);
        }
    }

    private void disposeAllPlayers() {
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).dispose();
            // Factories are matched to players by position: the i-th player in handle order
            // disposes the factory with suffix i.
            SurfaceViewFactory f = factories.get(SurfaceViewFactory.SURFACE_VIEW_TYPE_ID + i);
            if (f != null) f.dispose();
        }
        players.clear();
    }

    @NonNull
    @Override
    public MediaPlayerGen.SurfaceMessage create(@NonNull MediaPlayerGen.CreateMessage msg) {
        // The view type must be an id that initialize registered, or a RuntimeException is thrown.
        SurfaceViewFactory f = factories.get(msg.getViewType());
        if (f == null) {
            throw new RuntimeException(msg.getViewType() + "SurfaceViewFactory not register");
        }
        int handle;

        if (msg.getMediaType() == TYPE_PREVIEW) {
            PreviewMediaPlayer player;
            // A negative handle asks for a new player; any other handle reuses the player stored
            // under it and creates it again.
            if (msg.getPlayHandle() < 0) {
                player = new PreviewMediaPlayer(pluginBinding);
            } else {
                player = (PreviewMediaPlayer) players.get(msg.getPlayHandle());
            }
            handle = player.create(new PreviewMediaPlayer.PreviewCreateMessage(msg), f);
            // The old entry is removed only for handles above 0, and the player is then stored
            // under its new handle, so an old handle of 5 with a new one of 7 leaves only key 7.
            if (msg.getPlayHandle() > 0) players.remove(msg.getPlayHandle());
            players.put(handle, player);
        } else if (msg.getMediaType() == TYPE_CARD) {
            CardMediaPlayer player;
            if (msg.getPlayHandle() < 0) {
                player = new CardMediaPlayer(pluginBinding);
            } else {
                player = (CardMediaPlayer) players.get(msg.getPlayHandle());
            }
            handle = player.create(new CardMediaPlayer.CardCreateMessage(msg), f);
            if (msg.getPlayHandle() > 0) players.remove(msg.getPlayHandle());
            players.put(handle, player);
        } else if (msg.getMediaType() == TYPE_CLOUD) {
            CloudMediaPlayer player;
            if (msg.getPlayHandle() < 0) {
                player = new CloudMediaPlayer(pluginBinding);
            } else {
                player = (CloudMediaPlayer) players.get(msg.getPlayHandle());
            }
            handle = player.create(new CloudMediaPlayer.CloudCreateMessage(msg), f);
            if (msg.getPlayHandle() > 0) players.remove(msg.getPlayHandle());
            players.put(handle, player);
        } else {
            // Any media type other than 0, 1 or 2 is rejected.
            throw new RuntimeException("un support media type " + msg.getMediaType());
        }
        return new MediaPlayerGen.SurfaceMessage.Builder().setPlayHandle((long) handle).build();
    }


    @NonNull
    @Override
    public MediaPlayerGen.SurfaceMessage restart(@NonNull MediaPlayerGen.SurfaceMessage msg, @NonNull String id) {
        // An unknown handle gives -1; otherwise the player is moved from the old key to the handle
        // that restart returns.
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null)
            return new MediaPlayerGen.SurfaceMessage.Builder().setPlayHandle(-1L).build();
        int newHandle = player.restart(msg, id);
        players.remove(msg.getPlayHandle());
        players.put(newHandle, player);
        return new MediaPlayerGen.SurfaceMessage.Builder().setPlayHandle((long) newHandle).build();
    }

    @NonNull
    @Override
    public MediaPlayerGen.MediaResponse stop(@NonNull MediaPlayerGen.SurfaceMessage msg) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null)
            return new MediaPlayerGen.MediaResponse.Builder().setCode(0L).build();
        // stop leaves the player in the map; only dispose removes it.
        int r = player.stop(msg);
        return new MediaPlayerGen.MediaResponse.Builder().setCode((long) r).build();
    }

    @NonNull
    @Override
    public MediaPlayerGen.MediaResponse pause(@NonNull MediaPlayerGen.SurfaceMessage msg) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null)
            return new MediaPlayerGen.MediaResponse.Builder().setCode(0L).build();
        // pause sends 1 to the player's pause and playback sends 0 to resume, each returning the
        // SDK code.
        int r = player.pause(1);
        return new MediaPlayerGen.MediaResponse.Builder().setCode((long) r).build();
    }

    @NonNull
    @Override
    public MediaPlayerGen.MediaResponse playback(@NonNull MediaPlayerGen.SurfaceMessage msg) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null)
            return new MediaPlayerGen.MediaResponse.Builder().setCode(0L).build();
        int r = player.pause(0);
        return new MediaPlayerGen.MediaResponse.Builder().setCode((long) r).build();
    }

    @Override
    public void dispose(@NonNull MediaPlayerGen.SurfaceMessage msg) {
        // -1 is a player's handle before it is set, so there is nothing to dispose.
        if (msg.getPlayHandle() == -1) return;
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null) return;
        player.dispose();
        players.remove(msg.getPlayHandle());
    }

    @Override
    public void setVolume(@NonNull MediaPlayerGen.VolumeMessage msg) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null) return;
        // Math.toIntExact throws ArithmeticException for a volume outside the int range; seekTo
        // converts its position the same way.
        player.setVolume(Math.toIntExact(msg.getVolume()));
    }

    @Override
    public void setLooping(@NonNull MediaPlayerGen.LoopingMessage msg) {

    }

    @Override
    public void setPlaybackSpeed(@NonNull MediaPlayerGen.PlaybackSpeedMessage msg) {

    }

    @Override
    public void seekTo(@NonNull MediaPlayerGen.PositionMessage msg) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null) return;
        player.seekTo(Math.toIntExact(msg.getPosition()));
    }


    @Override
    public void snapImage(
            @NonNull MediaPlayerGen.SurfaceMessage msg,
            @NonNull String path,
            @NonNull MediaPlayerGen.Result<MediaPlayerGen.MediaResponse> result) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        // With no player for the handle, result is answered with code -1.
        if (player == null) {
            result.success(new MediaPlayerGen.MediaResponse.Builder().setCode(-1L).build());
            return;
        }
        player.snapImage(path, result);
    }

    @Override
    public void startRecord(
            @NonNull MediaPlayerGen.SurfaceMessage msg,
            @NonNull String path,
            @NonNull MediaPlayerGen.Result<MediaPlayerGen.MediaResponse> result) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        // An unknown handle gets the same -1 answer as snapImage.
        if (player == null) {
            result.success(new MediaPlayerGen.MediaResponse.Builder().setCode(-1L).build());
            return;
        }
        // The result is answered later, from the player's SDK callback, not here.
        player.startRecordVideo(path, result);
    }

    @Override
    public void stopRecord(
            @NonNull MediaPlayerGen.SurfaceMessage msg,
            @NonNull MediaPlayerGen.Result<MediaPlayerGen.MediaResponse> result) {
        BaseMediaPlayer player = players.get(msg.getPlayHandle());
        if (player == null) {
            result.success(new MediaPlayerGen.MediaResponse.Builder().setCode(-1L).build());
            return;
        }
        player.stopRecordVideo(result);
    }
}
