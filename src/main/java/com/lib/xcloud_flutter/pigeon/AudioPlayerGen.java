/*
 * Connects the three talk methods of an AudioPlayerHost implementation to message channels and
 * converts their arguments and replies. setup registers one BasicMessageChannel per method, and
 * each incoming message is a positional argument list that handler unpacks before calling the
 * host. The host answers through a Result, which sends either a one-element success list built by
 * ok or a three-element list built by wrapError. TalkMessage crosses the channel as a two-element
 * list under a custom tag of AudioPlayerCodec.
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

public class AudioPlayerGen {
    /**
     * The error reply always has three entries: code, message and details. A FlutterError supplies
     * its own values; any other Throwable uses its toString as the code, its simple class name as
     * the message, and its cause plus stack trace text as the details.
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
     * The standard codec may hand over a number as Integer or Long depending on its size, so each
     * is widened through Number. Null stays null; a non-number throws ClassCastException, which
     * handler turns into an error reply.
     */
    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

    /**
     * Wraps even a null value, so a void success arrives as [null]; its one entry keeps it apart
     * from the three-entry error list.
     */
    private static void ok(BasicMessageChannel.Reply<Object> reply, Object value) {
        ArrayList<Object> wrapped = new ArrayList<Object>(1);
        wrapped.add(value);
        reply.reply(wrapped);
    }

    /**
     * Lets an async host method answer after it returns; each of success and error sends one reply
     * through the captured channel reply.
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
        // Anything thrown while run executes, such as a failed argument cast or a synchronous host
        // exception, becomes an error reply instead of escaping. A Result completed later, after
        // run has returned, is outside this try.
        return (message, reply) -> {
            try {
                call.run((ArrayList<Object>) message, reply);
            } catch (Throwable e) {
                reply.reply(wrapError(e));
            }
        };
    }

    public static final class TalkMessage {
        private Long code;
        public Long getCode() { return code; }
        private Long audioHandle;
        public Long getAudioHandle() { return audioHandle; }
        TalkMessage() {}
        public static final class Builder {
            private Long code;
            public Builder setCode(Long setterArg) { this.code = setterArg; return this; }
            private Long audioHandle;
            public Builder setAudioHandle(Long setterArg) { this.audioHandle = setterArg; return this; }
            public TalkMessage build() {
                // Builds through fromList, so values set here get the same Long widening as values
                // decoded from the channel; fields never set stay null.
                return fromList(new ArrayList<Object>(Arrays.asList(code, audioHandle)));
            }
        }
        /**
         * The order here must match the indices fromList reads: code at 0, audioHandle at 1.
         */
        ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(code, audioHandle));
        }
        static TalkMessage fromList(ArrayList<Object> list) {
            TalkMessage pigeonResult = new TalkMessage();
            pigeonResult.code = toLong(list.get(0));
            pigeonResult.audioHandle = toLong(list.get(1));
            return pigeonResult;
        }
    }

    private static class AudioPlayerCodec extends StandardMessageCodec {
        public static final AudioPlayerCodec INSTANCE = new AudioPlayerCodec();

        @Override
        @SuppressWarnings("unchecked")
        protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
            // writeValue emits stream.write(128), the byte 0x80, which reads back as the signed
            // byte (byte) 128, so this case pairs with that write; every other tag falls through
            // to the standard types.
            switch (type) {
                case (byte) 128:
                    return TalkMessage.fromList((ArrayList<Object>) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
            if (value instanceof TalkMessage) {
                stream.write(128);
                writeValue(stream, ((TalkMessage) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }
    }

    public interface AudioPlayerHost {
        void startTalk(String deviceId, String password, Long type, Result<TalkMessage> result);
        void sendTalkData(Long type, Result<Long> result);
        void stopTalkPlay(Long talkHandle, Long type, Result<Long> result);

        static @NonNull MessageCodec<Object> getCodec() {
            return AudioPlayerCodec.INSTANCE;
        }

        /**
         * Channel names are dev.flutter.pigeon.AudioPlayerHost plus the method name. A null api
         * sets a null handler on all three channels, removing any earlier one. startTalk reads
         * deviceId, password and type from indices 0, 1 and 2.
         */
        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable AudioPlayerHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.AudioPlayerHost.startTalk", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.startTalk((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.AudioPlayerHost.sendTalkData", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.sendTalkData(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.AudioPlayerHost.stopTalkPlay", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.stopTalkPlay(toLong(a.get(0)), toLong(a.get(1)), result(reply))));
        }
    }

    public interface Result<T> {
        void success(T result);
        void error(@NonNull Throwable error);
    }
}
