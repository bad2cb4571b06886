/*
 * Connects a MediaPlayerApi implementation to fourteen message channels and defines the seven
 * message classes that travel over them. setup registers one BasicMessageChannel per method;
 * handler unpacks the positional argument list, casts each entry to the declared type, and calls
 * the api. Methods that return a value or nothing reply at once through ok, while snapImage,
 * startRecord and stopRecord receive a Result and may reply later. Each message class converts to
 * and from a field list, and MediaPlayerCodec tags each class with its own byte so the list is
 * rebuilt into the right class on read.
 */
package com.lib.xcloud_flutter.pigeon;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaPlayerGen {
    /**
     * Builds the three-entry error reply. A FlutterError contributes its code, message and
     * details; for any other Throwable the code slot holds toString, the message slot the simple
     * class name, and details the cause and stack trace text.
     */
    protected static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        if (exception instanceof FlutterError) {
            FlutterError error = (FlutterError) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }

    public static class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    /**
     * Integer and Long from the codec both become Long through Number; null passes through,
     * anything else throws ClassCastException inside handler and becomes an error reply.
     */
    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

    /**
     * Success replies are always one-element lists, so a void method still answers [null], and a
     * MediaResponse answers [response].
     */
    private static void ok(BasicMessageChannel.Reply<Object> reply, Object value) {
        ArrayList<Object> wrapped = new ArrayList<Object>(1);
        wrapped.add(value);
        reply.reply(wrapped);
    }

    /**
     * Gives async api methods a callback tied to this channel reply; success wraps the value
     * through ok and error goes through wrapError, one reply per call.
     */
    private static <T> Result<T> result(BasicMessageChannel.Reply<Object> reply) {
        return new Result<T>() {
            public void success(T value) {
                ok(reply, value);
            }

            public void error(@NonNull Throwable error) {
                reply.reply(wrapError(error));
            }
        };
    }

    private interface Call {
        void run(ArrayList<Object> a, BasicMessageChannel.Reply<Object> reply);
    }

    @SuppressWarnings("unchecked")
    private static BasicMessageChannel.MessageHandler<Object> handler(Call call) {
        // Any Throwable thrown during run, including a ClassCastException from a wrong argument
        // type, is sent back as an error reply. Errors after run returns, in an async method, must
        // go through its Result instead.
        return (message, reply) -> {
            try {
                call.run((ArrayList<Object>) message, reply);
            } catch (Throwable e) {
                reply.reply(wrapError(e));
            }
        };
    }

    /**
     * Carries the arguments of create: view type, media type, play handle and a message string, at
     * list indices 0 to 3.
     */
    public static final class CreateMessage {
        private String viewType;
        public String getViewType() { return viewType; }
        private Long mediaType;
        public Long getMediaType() { return mediaType; }
        private Long playHandle;
        public Long getPlayHandle() { return playHandle; }
        private String message;
        public String getMessage() { return message; }
        CreateMessage() {}
        public static final class Builder {
            private String viewType;
            public Builder setViewType(String setterArg) { this.viewType = setterArg; return this; }
            private Long mediaType;
            public Builder setMediaType(Long setterArg) { this.mediaType = setterArg; return this; }
            private Long playHandle;
            public Builder setPlayHandle(Long setterArg) { this.playHandle = setterArg; return this; }
            private String message;
            public Builder setMessage(String setterArg) { this.message = setterArg; return this; }
            /**
             * Builds through fromList, so a builder-made object matches one decoded from the
             * channel; unset fields stay null. StartExample.build finds these setters by the name
             * set plus the capitalised field name.
             */
            public CreateMessage build() {
                return fromList(new ArrayList<Object>(Arrays.asList(viewType, mediaType, playHandle, message)));
            }
        }
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(viewType, mediaType, playHandle, message));
        }
        /**
         * Strings are cast directly, numbers go through toLong; a list shorter than four entries
         * throws IndexOutOfBoundsException.
         */
        static CreateMessage fromList(ArrayList<Object> list) {
            CreateMessage pigeonResult = new CreateMessage();
            pigeonResult.viewType = (String) list.get(0);
            pigeonResult.mediaType = toLong(list.get(1));
            pigeonResult.playHandle = toLong(list.get(2));
            pigeonResult.message = (String) list.get(3);
            return pigeonResult;
        }
    }

    /**
     * Wraps only a play handle; it is the argument of most api calls and the value create and
     * restart return.
     */
    public static final class SurfaceMessage {
        private Long playHandle;
        public Long getPlayHandle() { return playHandle; }
        SurfaceMessage() {}
        public static final class Builder {
            private Long playHandle;
            public Builder setPlayHandle(Long setterArg) { this.playHandle = setterArg; return this; }
            public SurfaceMessage build() {
                return fromList(new ArrayList<Object>(Arrays.asList(playHandle)));
            }
        }
        /**
         * Single-entry list; fromList reads index 0 only.
         */
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(playHandle));
        }
        static SurfaceMessage fromList(ArrayList<Object> list) {
            SurfaceMessage pigeonResult = new SurfaceMessage();
            pigeonResult.playHandle = toLong(list.get(0));
            return pigeonResult;
        }
    }

    /**
     * Reply of stop, pause, playback and the three async methods, holding one code number.
     */
    public static final class MediaResponse {
        private Long code;
        public Long getCode() { return code; }
        MediaResponse() {}
        public static final class Builder {
            private Long code;
            public Builder setCode(Long setterArg) { this.code = setterArg; return this; }
            public MediaResponse build() {
                return fromList(new ArrayList<Object>(Arrays.asList(code)));
            }
        }
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(code));
        }
        static MediaResponse fromList(ArrayList<Object> list) {
            MediaResponse pigeonResult = new MediaResponse();
            pigeonResult.code = toLong(list.get(0));
            return pigeonResult;
        }
    }

    /**
     * Pairs a play handle with a volume; both are widened to Long on read, so an Integer volume
     * such as 50 becomes 50L.
     */
    public static final class VolumeMessage {
        private Long playHandle;
        public Long getPlayHandle() { return playHandle; }
        private Long volume;
        public Long getVolume() { return volume; }
        VolumeMessage() {}
        public static final class Builder {
            private Long playHandle;
            public Builder setPlayHandle(Long setterArg) { this.playHandle = setterArg; return this; }
            private Long volume;
            public Builder setVolume(Long setterArg) { this.volume = setterArg; return this; }
            public VolumeMessage build() {
                return fromList(new ArrayList<Object>(Arrays.asList(playHandle, volume)));
            }
        }
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(playHandle, volume));
        }
        static VolumeMessage fromList(ArrayList<Object> list) {
            VolumeMessage pigeonResult = new VolumeMessage();
            pigeonResult.playHandle = toLong(list.get(0));
            pigeonResult.volume = toLong(list.get(1));
            return pigeonResult;
        }
    }

    /**
     * Pairs a play handle with a position, both read through toLong at indices 0 and 1.
     */
    public static final class PositionMessage {
        private Long playHandle;
        public Long getPlayHandle() { return playHandle; }
        private Long position;
        public Long getPosition() { return position; }
        PositionMessage() {}
        public static final class Builder {
            private Long playHandle;
            public Builder setPlayHandle(Long setterArg) { this.playHandle = setterArg; return this; }
            private Long position;
            public Builder setPosition(Long setterArg) { this.position = setterArg; return this; }
            public PositionMessage build() {
                return fromList(new ArrayList<Object>(Arrays.asList(playHandle, position)));
            }
        }
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(playHandle, position));
        }
        static PositionMessage fromList(ArrayList<Object> list) {
            PositionMessage pigeonResult = new PositionMessage();
            pigeonResult.playHandle = toLong(list.get(0));
            pigeonResult.position = toLong(list.get(1));
            return pigeonResult;
        }
    }

    /**
     * Pairs a play handle with a looping flag.
     */
    public static final class LoopingMessage {
        private Long playHandle;
        public Long getPlayHandle() { return playHandle; }
        private Boolean isLooping;
        public Boolean getIsLooping() { return isLooping; }
        LoopingMessage() {}
        public static final class Builder {
            private Long playHandle;
            public Builder setPlayHandle(Long setterArg) { this.playHandle = setterArg; return this; }
            private Boolean isLooping;
            public Builder setIsLooping(Boolean setterArg) { this.isLooping = setterArg; return this; }
            public LoopingMessage build() {
                return fromList(new ArrayList<Object>(Arrays.asList(playHandle, isLooping)));
            }
        }
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(playHandle, isLooping));
        }
        static LoopingMessage fromList(ArrayList<Object> list) {
            LoopingMessage pigeonResult = new LoopingMessage();
            pigeonResult.playHandle = toLong(list.get(0));
            // The flag is cast straight to Boolean, not converted, so a numeric value here throws
            // ClassCastException.
            pigeonResult.isLooping = (Boolean) list.get(1);
            return pigeonResult;
        }
    }

    /**
     * Pairs a play handle with a speed as Double.
     */
    public static final class PlaybackSpeedMessage {
        private Long playHandle;
        public Long getPlayHandle() { return playHandle; }
        private Double speed;
        public Double getSpeed() { return speed; }
        PlaybackSpeedMessage() {}
        public static final class Builder {
            private Long playHandle;
            public Builder setPlayHandle(Long setterArg) { this.playHandle = setterArg; return this; }
            private Double speed;
            public Builder setSpeed(Double setterArg) { this.speed = setterArg; return this; }
            public PlaybackSpeedMessage build() {
                return fromList(new ArrayList<Object>(Arrays.asList(playHandle, speed)));
            }
        }
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(playHandle, speed));
        }
        static PlaybackSpeedMessage fromList(ArrayList<Object> list) {
            PlaybackSpeedMessage pigeonResult = new PlaybackSpeedMessage();
            pigeonResult.playHandle = toLong(list.get(0));
            // The speed is cast straight to Double with no widening, so an integer value such as 2
            // in place of 2.0 throws ClassCastException.
            pigeonResult.speed = (Double) list.get(1);
            return pigeonResult;
        }
    }

    /**
     * Extends the standard codec with one tag per message class, 128 to 134; reading and writing
     * must use the same tag for each class.
     */
    private static class MediaPlayerCodec extends StandardMessageCodec {
        public static final MediaPlayerCodec INSTANCE = new MediaPlayerCodec();

        @Override
        @SuppressWarnings("unchecked")
        protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
            // Each case casts the signed byte form of the tag, so (byte) 128 matches the 0x80 that
            // stream.write(128) emits. After the tag, the field list is decoded with readValue and
            // handed to that class's fromList; other tags fall through to the standard types.
            switch (type) {
                case (byte) 128:
                    return CreateMessage.fromList((ArrayList<Object>) readValue(buffer));
                case (byte) 129:
                    return LoopingMessage.fromList((ArrayList<Object>) readValue(buffer));
                case (byte) 130:
                    return MediaResponse.fromList((ArrayList<Object>) readValue(buffer));
                case (byte) 131:
                    return PlaybackSpeedMessage.fromList((ArrayList<Object>) readValue(buffer));
                case (byte) 132:
                    return PositionMessage.fromList((ArrayList<Object>) readValue(buffer));
                case (byte) 133:
                    return SurfaceMessage.fromList((ArrayList<Object>) readValue(buffer));
                case (byte) 134:
                    return VolumeMessage.fromList((ArrayList<Object>) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
            // Writes the tag byte first, then the field list through writeValue, which recurses
            // for nested values; a message class missing from this chain would reach the standard
            // codec, which does not know it.
            if (value instanceof CreateMessage) {
                stream.write(128);
                writeValue(stream, ((CreateMessage) value).toList());
            } else if (value instanceof LoopingMessage) {
                stream.write(129);
                writeValue(stream, ((LoopingMessage) value).toList());
            } else if (value instanceof MediaResponse) {
                stream.write(130);
                writeValue(stream, ((MediaResponse) value).toList());
            } else if (value instanceof PlaybackSpeedMessage) {
                stream.write(131);
                writeValue(stream, ((PlaybackSpeedMessage) value).toList());
            } else if (value instanceof PositionMessage) {
                stream.write(132);
                writeValue(stream, ((PositionMessage) value).toList());
            } else if (value instanceof SurfaceMessage) {
                stream.write(133);
                writeValue(stream, ((SurfaceMessage) value).toList());
            } else if (value instanceof VolumeMessage) {
                stream.write(134);
                writeValue(stream, ((VolumeMessage) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * The first eleven methods return or finish synchronously and their handler replies right
     * after the call; the last three take a Result and reply whenever it is completed.
     */
    public interface MediaPlayerApi {
        void initialize(List<String> surfaceIds);
        SurfaceMessage create(CreateMessage msg);
        SurfaceMessage restart(SurfaceMessage msg, String id);
        MediaResponse stop(SurfaceMessage msg);
        MediaResponse pause(SurfaceMessage msg);
        MediaResponse playback(SurfaceMessage msg);
        void dispose(SurfaceMessage msg);
        void setVolume(VolumeMessage msg);
        void setLooping(LoopingMessage msg);
        void setPlaybackSpeed(PlaybackSpeedMessage msg);
        void seekTo(PositionMessage msg);
        void snapImage(SurfaceMessage msg, String path, Result<MediaResponse> result);
        void startRecord(SurfaceMessage msg, String path, Result<MediaResponse> result);
        void stopRecord(SurfaceMessage msg, Result<MediaResponse> result);

        /**
         * Returns one shared codec instance; StartExample.sendPigeon looks this static method up
         * by reflection to encode its test messages.
         */
        static @NonNull MessageCodec<Object> getCodec() {
            return MediaPlayerCodec.INSTANCE;
        }

        @SuppressWarnings("unchecked")
        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable MediaPlayerApi api) {
            // Channel names are dev.flutter.pigeon.MediaPlayerApi plus the method name, and a null
            // api clears every handler. initialize casts its first argument to List<String>
            // without checking the elements, then replies [null].
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.initialize", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.initialize((List<String>) a.get(0)); ok(reply, null); }));
            // create receives a CreateMessage at index 0, decoded by the codec under tag 128, and
            // replies with the SurfaceMessage it returns, written under tag 133.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.create", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.create((CreateMessage) a.get(0)))));
            // restart reads a SurfaceMessage at index 0 and an id string at index 1, replying with
            // the returned SurfaceMessage.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.restart", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.restart((SurfaceMessage) a.get(0), (String) a.get(1)))));
            // For example, a stop message holding one SurfaceMessage calls api.stop, and its
            // MediaResponse goes back as [response], written as tag 130 followed by the code list.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.stop", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.stop((SurfaceMessage) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.pause", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.pause((SurfaceMessage) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.playback", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.playback((SurfaceMessage) a.get(0)))));
            // Void methods such as dispose reply [null] only after the api call returns; an
            // exception from it becomes the error reply instead.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.dispose", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.dispose((SurfaceMessage) a.get(0)); ok(reply, null); }));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.setVolume", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.setVolume((VolumeMessage) a.get(0)); ok(reply, null); }));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.setLooping", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.setLooping((LoopingMessage) a.get(0)); ok(reply, null); }));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.setPlaybackSpeed", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.setPlaybackSpeed((PlaybackSpeedMessage) a.get(0)); ok(reply, null); }));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.seekTo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.seekTo((PositionMessage) a.get(0)); ok(reply, null); }));
            // snapImage and startRecord read a SurfaceMessage and a path string; their reply waits
            // for the api to complete the Result.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.snapImage", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.snapImage((SurfaceMessage) a.get(0), (String) a.get(1), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.startRecord", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.startRecord((SurfaceMessage) a.get(0), (String) a.get(1), result(reply))));
            // stopRecord takes only the SurfaceMessage before the Result.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.MediaPlayerApi.stopRecord", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.stopRecord((SurfaceMessage) a.get(0), result(reply))));
        }
    }

    /**
     * Callback for async api methods; each call to success or error sends a reply on the channel
     * it came from.
     */
    public interface Result<T> {
        void success(T result);
        void error(@NonNull Throwable error);
    }
}
