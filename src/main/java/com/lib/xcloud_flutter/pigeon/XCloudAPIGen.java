/*
 * Exposes native Android operations to Dart code over Flutter BasicMessageChannels, with one
 * channel per host-interface method and a single codec shared by all of them. Each interface's
 * static setup binds its channels to an implementation, or unbinds them when passed null. Incoming
 * messages arrive as argument lists; each handler casts the items by position and widens integers
 * with toLong. Every reply is a list: one element holding the value on success, or the three
 * elements built by wrapError on failure. Methods that take a Result may reply after the handler
 * returns, and the rest reply as soon as the implementation returns. The codec adds one custom
 * type, OriginResponse, which travels as a tagged six-field list.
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

/**
 * Groups the shared reply helpers, the OriginResponse data type, the codec and every host
 * interface; the helpers are static, so registering channels needs no instance of this outer
 * class.
 */
public class XCloudAPIGen {
    /**
     * Builds the three-element error envelope that is sent in place of a success list. A
     * FlutterError keeps its own code, message and details. Any other throwable maps to its
     * toString as the code, its simple class name as the message, and a cause-plus-stack-trace
     * string as the details. For example, new IllegalStateException("x") yields
     * ["java.lang.IllegalStateException: x", "IllegalStateException", "Cause: null, Stacktrace:
     * ..."].
     */
    protected static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        // Checked first so an implementation can choose the exact code and details the Dart side
        // receives instead of the generic mapping below.
        if (exception instanceof FlutterError) {
            FlutterError error = (FlutterError) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            // The slots mirror the FlutterError branch (code, message, details), so both branches
            // produce lists of the same length and order.
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            // A null cause is concatenated as the text "null"; Log.getStackTraceString returns the
            // whole multi-line trace, so this string can be long.
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }

    /**
     * Unchecked exception that an implementation can throw from a synchronous method, or pass to
     * Result.error, to control the error envelope. handler catches it like any other throwable,
     * and wrapError copies its three fields.
     */
    public static class FlutterError extends RuntimeException {
        /**
         * Goes into slot 0 of the error envelope.
         */
        public final String code;
        /**
         * Free-form payload for slot 2; the reply is encoded with the channel's codec, so it must
         * be a standard codec type or an OriginResponse, or encoding the reply fails.
         */
        public final Object details;

        public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
            // The message is passed to the superclass so that getMessage(), which wrapError reads
            // for slot 1, returns it.
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    /**
     * Widens any decoded Number to Long and keeps null as null. The standard codec decodes a Dart
     * integer that fits in 32 bits as Integer and larger ones as Long, so a direct (Long) cast
     * could fail. For example, 5 arrives as Integer 5 and leaves as 5L. A non-Number value throws
     * ClassCastException, which handler turns into an error reply.
     */
    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

    /**
     * Success envelope: a one-element list, so a void method replies [null] and a value method
     * replies [value]. A successful null result therefore differs from an error, which wrapError
     * always builds with three elements.
     */
    private static void ok(BasicMessageChannel.Reply<Object> reply, Object value) {
        ArrayList<Object> wrapped = new ArrayList<Object>(1);
        wrapped.add(value);
        reply.reply(wrapped);
    }

    /**
     * Adapts a channel reply into the Result callback handed to asynchronous methods; success goes
     * through ok and error goes through wrapError. Because the lambda captures reply, the
     * implementation can complete the call after the handler has returned.
     */
    private static <T> Result<T> result(BasicMessageChannel.Reply<Object> reply) {
        return new Result<T>() {
            public void success(T value) {
                ok(reply, value);
            }

            // Accepts any Throwable; a FlutterError keeps its chosen code, and any other throwable
            // gets the generic mapping.
            public void error(@NonNull Throwable error) {
                reply.reply(wrapError(error));
            }
        };
    }

    /**
     * The work for one channel: it receives the decoded argument list and the reply, and must
     * answer either at once through ok or later through a Result made by result.
     */
    private interface Call {
        void run(ArrayList<Object> a, BasicMessageChannel.Reply<Object> reply);
    }

    /**
     * Turns a Call into a channel handler. The handler casts the decoded message to the argument
     * list and converts any Throwable that escapes the call into an error reply. That covers a
     * ClassCastException from a mistyped argument and an exception thrown by the implementation.
     * Exceptions raised later inside an asynchronous implementation, after run has returned, are
     * outside this try block and are not caught here.
     */
    @SuppressWarnings("unchecked")
    private static BasicMessageChannel.MessageHandler<Object> handler(Call call) {
        return (message, reply) -> {
            try {
                // Unchecked cast; the message is expected to be the list of arguments in the order
                // the interface method declares its parameters.
                call.run((ArrayList<Object>) message, reply);
            } catch (Throwable e) {
                // Errors are reported through the same reply object, so the Dart caller receives a
                // three-element list instead of waiting with no answer.
                reply.reply(wrapError(e));
            }
        };
    }

    /**
     * Common result record returned by most host methods: a command id, three numeric parameters,
     * a string payload and an optional list of numbers. commandId, param1 and data are required,
     * and their setters reject null, so any instance produced by Builder.build or fromList has all
     * three set.
     */
    public static final class OriginResponse {
        private Long commandId;
        /**
         * Null only on an instance created with the no-argument constructor before setCommandId
         * has run.
         */
        public @NonNull Long getCommandId() { return commandId; }
        public void setCommandId(@NonNull Long setterArg) {
            // Runtime check behind the @NonNull annotation; it throws IllegalStateException
            // instead of storing null, and this is how Builder.build and fromList enforce the
            // required fields.
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"commandId\" is null.");
            }
            this.commandId = setterArg;
        }
        private Long param1;
        public @NonNull Long getParam1() { return param1; }
        public void setParam1(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"param1\" is null.");
            }
            this.param1 = setterArg;
        }
        /**
         * param2 and param3 are optional: null is stored without any check, and toList writes it
         * as null.
         */
        private Long param2;
        public @Nullable Long getParam2() { return param2; }
        public void setParam2(@Nullable Long setterArg) { this.param2 = setterArg; }
        private Long param3;
        public @Nullable Long getParam3() { return param3; }
        public void setParam3(@Nullable Long setterArg) { this.param3 = setterArg; }
        /**
         * Required string payload, with the same null rule as commandId.
         */
        private String data;
        public @NonNull String getData() { return data; }
        public void setData(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"data\" is null.");
            }
            this.data = setterArg;
        }
        /**
         * Optional list of numbers. The reference is stored as given, so later changes the caller
         * makes to that list show up here and in toList.
         */
        private List<Long> byteStream;
        public @Nullable List<Long> getByteStream() { return byteStream; }
        public void setByteStream(@Nullable List<Long> setterArg) { this.byteStream = setterArg; }

        /**
         * Not public, so code outside the package creates instances through Builder.
         */
        OriginResponse() {}

        /**
         * Collects field values without validation; the checks happen only in build.
         */
        public static final class Builder {
            private Long commandId;
            /**
             * Returns this so calls can be chained; a null is accepted here and rejected only when
             * build calls the checking instance setter.
             */
            public @NonNull Builder setCommandId(@NonNull Long setterArg) { this.commandId = setterArg; return this; }
            private Long param1;
            public @NonNull Builder setParam1(@NonNull Long setterArg) { this.param1 = setterArg; return this; }
            private Long param2;
            public @NonNull Builder setParam2(@Nullable Long setterArg) { this.param2 = setterArg; return this; }
            private Long param3;
            public @NonNull Builder setParam3(@Nullable Long setterArg) { this.param3 = setterArg; return this; }
            private String data;
            public @NonNull Builder setData(@NonNull String setterArg) { this.data = setterArg; return this; }
            private List<Long> byteStream;
            public @NonNull Builder setByteStream(@Nullable List<Long> setterArg) { this.byteStream = setterArg; return this; }

            /**
             * Copies each collected field through the instance setters, so a missing commandId,
             * param1 or data makes build throw IllegalStateException. When several are missing,
             * the first in the order commandId, param1, data determines the message.
             */
            public @NonNull OriginResponse build() {
                OriginResponse pigeonReturn = new OriginResponse();
                pigeonReturn.setCommandId(commandId);
                pigeonReturn.setParam1(param1);
                pigeonReturn.setParam2(param2);
                pigeonReturn.setParam3(param3);
                pigeonReturn.setData(data);
                pigeonReturn.setByteStream(byteStream);
                return pigeonReturn;
            }
        }

        /**
         * Wire form used by the codec: a six-element list in the fixed order commandId, param1,
         * param2, param3, data, byteStream. fromList reads it back by the same indexes, so the two
         * methods must change together. Arrays.asList gives a fixed-size view, and the copy is a
         * regular ArrayList.
         */
        @NonNull ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(commandId, param1, param2, param3, data, byteStream));
        }

        @SuppressWarnings("unchecked")
        static @NonNull OriginResponse fromList(@NonNull ArrayList<Object> list) {
            OriginResponse pigeonResult = new OriginResponse();
            pigeonResult.setCommandId(toLong(list.get(0)));
            pigeonResult.setParam1(toLong(list.get(1)));
            pigeonResult.setParam2(toLong(list.get(2)));
            pigeonResult.setParam3(toLong(list.get(3)));
            pigeonResult.setData((String) list.get(4));
            // Cast only; no per-element conversion happens here.
            pigeonResult.setByteStream((List<Long>) list.get(5));
            return pigeonResult;
        }
    }

    /**
     * Standard codec extended with one custom type tag for OriginResponse; StandardMessageCodec
     * handles every other value unchanged.
     */
    private static class XCloudAPICodec extends StandardMessageCodec {
        /**
         * The single shared instance returned by every interface's getCodec.
         */
        public static final XCloudAPICodec INSTANCE = new XCloudAPICodec();

        @Override
        @SuppressWarnings("unchecked")
        protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
            switch (type) {
                // Java bytes are signed, so (byte) 128 is -128. This matches the byte produced by
                // stream.write(128) below, which keeps only the low eight bits (0x80).
                case (byte) 128:
                    // The payload after the tag is an ordinary encoded list, read with readValue
                    // and then converted by fromList.
                    return OriginResponse.fromList((ArrayList<Object>) readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
            // Checked before delegating so that OriginResponse, which the standard codec cannot
            // write, gets the custom tag. Any other value goes to super, including the reply
            // envelope lists. The standard list writer calls writeValue for each element, so an
            // OriginResponse inside an envelope passes back through this override.
            if (value instanceof OriginResponse) {
                // Tag byte that readValueOfType matches as (byte) 128.
                stream.write(128);
                // Writes the six-element list form, which readValueOfType reads back after the
                // tag.
                writeValue(stream, ((OriginResponse) value).toList());
            } else {
                // Strings, numbers, booleans, lists, maps, null and the other standard types are
                // encoded by the base codec.
                super.writeValue(stream, value);
            }
        }
    }

    /**
     * Host side of the initial configuration calls. Three methods answer through Result;
     * setServerAddressByUrl has no callback and replies as soon as it returns.
     */
    public interface XCloudInitApiHost {
        void init(String cfg, Result<OriginResponse> result);
        void setServerIPAndPort(String ip, String port, Long timeout, Long tcpType, Result<OriginResponse> result);
        void setServerAddressByUrl(String account, String appId);
        void initBasicInfo(String buJSON, Result<OriginResponse> result);

        /**
         * Every interface returns the same shared codec, so an OriginResponse can appear in the
         * replies of any of them.
         */
        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        /**
         * Registers or clears one handler per method. Passing null sets each channel's handler to
         * null, so this side stops answering those channels. Calling setup again with a new
         * implementation replaces the earlier handlers under the same names.
         */
        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudInitApiHost api) {
            // The channel name and the argument positions form the contract with the Dart caller;
            // here cfg is read from slot 0 and the reply is deferred until the implementation
            // completes the Result.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudInitApiHost.init", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.init((String) a.get(0), result(reply))));
            // Arguments are read by position: ip and port as strings at 0 and 1, then timeout and
            // tcpType widened to Long at 2 and 3. A sender that puts a number in slot 0 gets a
            // ClassCastException error reply.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudInitApiHost.setServerIPAndPort", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.setServerIPAndPort((String) a.get(0), (String) a.get(1), toLong(a.get(2)), toLong(a.get(3)), result(reply))));
            // Synchronous void call: the success reply [null] is sent only after the
            // implementation returns, so an exception from it produces an error reply instead.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudInitApiHost.setServerAddressByUrl", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.setServerAddressByUrl((String) a.get(0), (String) a.get(1)); ok(reply, null); }));
            // Reads a single JSON-like string from slot 0 and passes it through unchanged; any
            // parsing is left to the implementation.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudInitApiHost.initBasicInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.initBasicInfo((String) a.get(0), result(reply))));
        }
    }

    /**
     * A single synchronous query whose returned string is sent back as the success value.
     */
    public interface XCloudMobileSystemInfoAPIHost {
        String xcLocalePreferredLanguage();

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudMobileSystemInfoAPIHost api) {
            // Reads no arguments; the incoming message list is not used.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMobileSystemInfoAPIHost.xcLocalePreferredLanguage", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcLocalePreferredLanguage())));
        }
    }

    /**
     * Account and cloud operations. Every method takes requestId as its last non-callback
     * parameter, so it is always read from the last argument slot. The four methods that return
     * OriginResponse directly reply synchronously, and the rest reply through Result.
     */
    public interface XCloudAccountApiHost {
        void loginAndGetDevList(String userName, String password, Long requestId, Result<OriginResponse> result);
        void loginOut(Long requestId, Result<OriginResponse> result);
        void emailRegister(String email, String pwd, Long requestId, Result<OriginResponse> result);
        void checkUserIsActivated(String email, Long requestId, Result<OriginResponse> result);
        void addDevice(String json, Long requestId, Result<OriginResponse> result);
        void removeDevice(String deviceUUID, Long requestId, Result<OriginResponse> result);
        void getDevState(String deviceUUID, Long requestId, Result<OriginResponse> result);
        void getUserInfo(Long requestId, Result<OriginResponse> result);
        void accountCancellation(String userName, Long requestId, Result<OriginResponse> result);
        void resetAccountPwd(String newPwd, Long requestId, Result<OriginResponse> result);
        void forgetPwdToGetCode(String name, String areaCode, Long requestId, Result<OriginResponse> result);
        void forgetPwdToResetPwd(String name, String code, String newPwd, Long requestId, Result<OriginResponse> result);
        void forgetPwdToResetPwdBySendEmail(String name, Long requestId, Result<OriginResponse> result);
        void checkResetPwdIsActivated(String userName, Long requestId, Result<OriginResponse> result);
        void getAreaCode(Long requestId, Result<OriginResponse> result);
        void getPhoneSupportAreaCodeAndUrl(Long requestId, Result<OriginResponse> result);
        void registerToGetChinaPhoneCode(String phoneNumber, Long requestId, Result<OriginResponse> result);
        void getGlobalPhoneCode(String phoneNumber, String countryCode, Long requestId, Result<OriginResponse> result);
        void xcRegisterToCheckCode(String name, String code, Long requestId, Result<OriginResponse> result);
        void xcResetPasswordToCheckCode(String userName, String code, Long requestId, Result<OriginResponse> result);
        void registerWithPhone(String phoneNumber, String pwd, Long requestId, Result<OriginResponse> result);
        void xcEncodeInfo(String jsonStr, Long type, Long requestId, Result<OriginResponse> result);
        void xcDecodeInfo(String jsonStr, Long requestId, Result<OriginResponse> result);
        void xcSmsLoginToGetCode(String phoneNumber, Long requestId, Result<OriginResponse> result);
        void xcSmsLoginAndGetDevList(String phoneNumber, String code, Long requestId, Result<OriginResponse> result);
        void xcQueryDeviceList(Long requestId, Result<OriginResponse> result);
        /**
         * Synchronous: the returned OriginResponse, or null, becomes the success value directly,
         * so the implementation must finish its work before returning.
         */
        OriginResponse xcGetAccessToken(Long requestId);
        OriginResponse xcGetRealAccessToken(Long requestId);
        void xcModifyAccountNickName(String nickName, Long requestId, Result<OriginResponse> result);
        void xcGetVerCodeForBindAccount(String name, String areaCode, Long requestId, Result<OriginResponse> result);
        void xcAccountBindPhoneOrEmail(String name, String vercode, Long requestId, Result<OriginResponse> result);
        OriginResponse xcSubscribeInfoFromServer(String jsonStr, Long requestId);
        OriginResponse xcUnsubscribeInfoFromServer(String jsonStr, Long requestId);
        void xcEditDeviceInfo(String jsonStr, Long requestId, Result<OriginResponse> result);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        /**
         * Same pattern as the other setup methods: one channel per method, with argument positions
         * matching the parameter order.
         */
        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudAccountApiHost api) {
            // userName and password are read from slots 0 and 1, and requestId from slot 2.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.loginAndGetDevList", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.loginAndGetDevList((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.loginOut", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.loginOut(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.emailRegister", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.emailRegister((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.checkUserIsActivated", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.checkUserIsActivated((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.addDevice", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.addDevice((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.removeDevice", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.removeDevice((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.getDevState", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.getDevState((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.getUserInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.getUserInfo(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.accountCancellation", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.accountCancellation((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.resetAccountPwd", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.resetAccountPwd((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.forgetPwdToGetCode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.forgetPwdToGetCode((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            // The longest account call: three strings (name, code, newPwd) at slots 0 to 2, then
            // requestId at slot 3.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.forgetPwdToResetPwd", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.forgetPwdToResetPwd((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.forgetPwdToResetPwdBySendEmail", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.forgetPwdToResetPwdBySendEmail((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.checkResetPwdIsActivated", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.checkResetPwdIsActivated((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.getAreaCode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.getAreaCode(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.getPhoneSupportAreaCodeAndUrl", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.getPhoneSupportAreaCodeAndUrl(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.registerToGetChinaPhoneCode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.registerToGetChinaPhoneCode((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.getGlobalPhoneCode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.getGlobalPhoneCode((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcRegisterToCheckCode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcRegisterToCheckCode((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcResetPasswordToCheckCode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcResetPasswordToCheckCode((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.registerWithPhone", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.registerWithPhone((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            // Two numeric slots in a row: type at index 1 and requestId at index 2, both widened
            // with toLong.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcEncodeInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcEncodeInfo((String) a.get(0), toLong(a.get(1)), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcDecodeInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDecodeInfo((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcSmsLoginToGetCode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcSmsLoginToGetCode((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcSmsLoginAndGetDevList", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcSmsLoginAndGetDevList((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcQueryDeviceList", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcQueryDeviceList(toLong(a.get(0)), result(reply))));
            // The token result is computed inline and wrapped by ok, so any exception thrown while
            // producing it is caught by handler and returned as an error.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcGetAccessToken", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcGetAccessToken(toLong(a.get(0))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcGetRealAccessToken", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcGetRealAccessToken(toLong(a.get(0))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcModifyAccountNickName", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcModifyAccountNickName((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcGetVerCodeForBindAccount", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcGetVerCodeForBindAccount((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcAccountBindPhoneOrEmail", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcAccountBindPhoneOrEmail((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            // Subscription calls return their OriginResponse synchronously even though they take
            // the same jsonStr and requestId pair as the Result-based account methods.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcSubscribeInfoFromServer", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcSubscribeInfoFromServer((String) a.get(0), toLong(a.get(1))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcUnsubscribeInfoFromServer", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcUnsubscribeInfoFromServer((String) a.get(0), toLong(a.get(1))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAccountApiHost.xcEditDeviceInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcEditDeviceInfo((String) a.get(0), toLong(a.get(1)), result(reply))));
        }
    }

    /**
     * Operations on one device identified by pId, with minDevConfigId passed through on most
     * calls. Methods that return OriginResponse reply synchronously. The others reply through
     * Result; stopDistribute and xcDeviceSleep complete a Result<Void>, whose success sends
     * [null].
     */
    public interface XCloudDeviceApiHost {
        void deviceLogin(String pId, Long minDevConfigId, Result<OriginResponse> result);
        OriginResponse setLocalUserNameAndPwd(String pId, String userName, String password, Long minDevConfigId);
        OriginResponse devGetLocalUserName(String pId);
        OriginResponse devGetLocalPassword(String pId);
        OriginResponse devGetCurNetType(String pId);
        OriginResponse ptzControl(String pId, Long channel, String parameters, Long action, Long duration, Long minDevConfigId);
        OriginResponse xcDevPtzPreset(String pId, Long channel, String parameters, Long action, Long minDevConfigId);
        OriginResponse xcDevSetPtzTourPoint(String pId, Long channel, Long index, Long groupInt, Long presetInt, Boolean value);
        OriginResponse xcDevDeleteDevPtzTour(String pId, Long channel, Long groupInt);
        OriginResponse xcDevPtzTour(String pId, Long channel, Long tour, Boolean status, Long minDevConfigId);
        void startWifiConfig(String ssid, String wifiPassword, Long encType, Long ipAddr, Long subMask, Long gateway, Long dns1, Long dns2, Long extId, Long minDevConfigId, Result<OriginResponse> result);
        void stopDistribute(Long minDevConfigId, Result<Void> result);
        void findRecordFile(String pId, String searchJson, Long minDevConfigId, Result<OriginResponse> result);
        void finRecordByTime(String pId, String searchJson, Long minDevConfigId, Result<OriginResponse> result);
        void findCloudRecordFile(String pId, Long minDevConfigId, Result<OriginResponse> result);
        void findCloudRecordAxis(String pId, Long minDevConfigId, Result<OriginResponse> result);
        void devGetChnConfig(String pId, Long nChn, String cmd, Long channel, Long advanceTime, Long minDevConfigId, Result<OriginResponse> result);
        void devSetChnConfig(String pId, Long nChn, String cmd, String para, Long channel, Long advanceTime, Long sendTime, Long minDevConfigId, Result<OriginResponse> result);
        void devGetSysConfig(String pId, String cmd, Long channel, Long advanceTime, Long minDevConfigId, Result<OriginResponse> result);
        void devSetSysConfig(String pId, String cmd, String para, Long channel, Long advanceTime, Long sendTime, Long minDevConfigId, Result<OriginResponse> result);
        void xcDeviceSystemConfigNotLogin(String pId, String cmd, String para, Long channel, Long advanceTime, Long sendTime, Long minDevConfigId, Result<OriginResponse> result);
        void xcDeviceChannelConfigNotLogin(String pId, Long nChn, String cmd, String para, Long channel, Long advanceTime, Long sendTime, Long minDevConfigId, Result<OriginResponse> result);
        OriginResponse xcDeviceResetPwd(String pId, String userName, String curPwd, String newPwd, Long minDevConfigId);
        void xcDeviceSDCalendar(String pId, String action, Long channel, Long minDevConfigId, Result<OriginResponse> result);
        OriginResponse xcGetDeviceToken(String pId, Long minDevConfigId);
        OriginResponse xcSetDeviceToken(String pId, String pToken, Long minDevConfigId);
        OriginResponse xcLoginOut(String pId, Long minDevConfigId);
        OriginResponse xcParseRandomUserInfo(String userName, String pId, Long minDevConfigId);
        void xcGetDeviceInfo(String pId, String cmdJson, Long minDevConfigId, Result<OriginResponse> result);
        void searchDevices(Long searchType, Long minDevConfigId, Result<OriginResponse> result);
        OriginResponse xcDeviceIsSearched(String pId);
        OriginResponse xcAddSharedDeviceInfoToDC(String pId);
        void xcStartSendFileToDevice(String pId, String fileName, String fileServer, Long channel, Long minDevConfigId, Result<OriginResponse> result);
        OriginResponse xcStopSendFileToDevice(Long channel, Long minDevConfigId);
        OriginResponse xcGetDeviceState(String pId, Long minDevConfigId);
        void xcDeviceWakeup(String pId, Long channel, Long minDevConfigId, Result<OriginResponse> result);
        void xcDeviceSleep(String pId, Result<Void> result);
        @Nullable OriginResponse xcDeviceUpgradeByFile(String pId, String fileInfo, Long minDevConfigId);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        /**
         * Registers the device channels in the same one-per-method way; every channel carries the
         * shared codec, so OriginResponse return values are written with the custom tag.
         */
        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudDeviceApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.deviceLogin", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.deviceLogin((String) a.get(0), toLong(a.get(1)), result(reply))));
            // Three strings (pId, userName, password) at slots 0 to 2, then minDevConfigId at slot
            // 3.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.setLocalUserNameAndPwd", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.setLocalUserNameAndPwd((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.devGetLocalUserName", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.devGetLocalUserName((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.devGetLocalPassword", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.devGetLocalPassword((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.devGetCurNetType", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.devGetCurNetType((String) a.get(0)))));
            // Slot layout: pId (String) at 0, channel at 1, parameters (String) at 2, then action,
            // duration and minDevConfigId at 3 to 5, all widened with toLong.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.ptzControl", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.ptzControl((String) a.get(0), toLong(a.get(1)), (String) a.get(2), toLong(a.get(3)), toLong(a.get(4)), toLong(a.get(5))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDevPtzPreset", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDevPtzPreset((String) a.get(0), toLong(a.get(1)), (String) a.get(2), toLong(a.get(3)), toLong(a.get(4))))));
            // Slot 5 is cast to Boolean directly, since the standard codec decodes Dart booleans
            // as Boolean; only the numeric slots need toLong.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDevSetPtzTourPoint", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDevSetPtzTourPoint((String) a.get(0), toLong(a.get(1)), toLong(a.get(2)), toLong(a.get(3)), toLong(a.get(4)), (Boolean) a.get(5)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDevDeleteDevPtzTour", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDevDeleteDevPtzTour((String) a.get(0), toLong(a.get(1)), toLong(a.get(2))))));
            // The Boolean status sits at slot 3, between the numeric tour and minDevConfigId
            // slots.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDevPtzTour", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDevPtzTour((String) a.get(0), toLong(a.get(1)), toLong(a.get(2)), (Boolean) a.get(3), toLong(a.get(4))))));
            // Ten arguments: ssid and wifiPassword as strings at slots 0 and 1, then eight numbers
            // at slots 2 to 9, the last being minDevConfigId; every numeric slot goes through
            // toLong.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.startWifiConfig", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.startWifiConfig((String) a.get(0), (String) a.get(1), toLong(a.get(2)), toLong(a.get(3)), toLong(a.get(4)), toLong(a.get(5)), toLong(a.get(6)), toLong(a.get(7)), toLong(a.get(8)), toLong(a.get(9)), result(reply))));
            // Result<Void>: the implementation reports completion with success(null), which ok
            // wraps as [null].
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.stopDistribute", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.stopDistribute(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.findRecordFile", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.findRecordFile((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.finRecordByTime", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.finRecordByTime((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.findCloudRecordFile", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.findCloudRecordFile((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.findCloudRecordAxis", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.findCloudRecordAxis((String) a.get(0), toLong(a.get(1)), result(reply))));
            // pId at 0, nChn at 1, cmd (String) at 2, then channel, advanceTime and minDevConfigId
            // at 3 to 5.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.devGetChnConfig", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.devGetChnConfig((String) a.get(0), toLong(a.get(1)), (String) a.get(2), toLong(a.get(3)), toLong(a.get(4)), toLong(a.get(5)), result(reply))));
            // Eight arguments in the order pId, nChn, cmd, para, channel, advanceTime, sendTime,
            // minDevConfigId; strings and numbers alternate, so slots 2 and 3 are cast to String
            // while slots 1 and 4 to 7 go through toLong.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.devSetChnConfig", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.devSetChnConfig((String) a.get(0), toLong(a.get(1)), (String) a.get(2), (String) a.get(3), toLong(a.get(4)), toLong(a.get(5)), toLong(a.get(6)), toLong(a.get(7)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.devGetSysConfig", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.devGetSysConfig((String) a.get(0), (String) a.get(1), toLong(a.get(2)), toLong(a.get(3)), toLong(a.get(4)), result(reply))));
            // Same shape as devSetChnConfig without nChn: three strings at slots 0 to 2 and four
            // numbers at slots 3 to 6.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.devSetSysConfig", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.devSetSysConfig((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3)), toLong(a.get(4)), toLong(a.get(5)), toLong(a.get(6)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceSystemConfigNotLogin", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDeviceSystemConfigNotLogin((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3)), toLong(a.get(4)), toLong(a.get(5)), toLong(a.get(6)), result(reply))));
            // Same slot layout as devSetChnConfig, with eight arguments ending in minDevConfigId
            // at slot 7.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceChannelConfigNotLogin", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDeviceChannelConfigNotLogin((String) a.get(0), toLong(a.get(1)), (String) a.get(2), (String) a.get(3), toLong(a.get(4)), toLong(a.get(5)), toLong(a.get(6)), toLong(a.get(7)), result(reply))));
            // Four strings (pId, userName, curPwd, newPwd) at slots 0 to 3, then minDevConfigId at
            // slot 4; the result is returned synchronously.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceResetPwd", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDeviceResetPwd((String) a.get(0), (String) a.get(1), (String) a.get(2), (String) a.get(3), toLong(a.get(4))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceSDCalendar", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDeviceSDCalendar((String) a.get(0), (String) a.get(1), toLong(a.get(2)), toLong(a.get(3)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcGetDeviceToken", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcGetDeviceToken((String) a.get(0), toLong(a.get(1))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcSetDeviceToken", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcSetDeviceToken((String) a.get(0), (String) a.get(1), toLong(a.get(2))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcLoginOut", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcLoginOut((String) a.get(0), toLong(a.get(1))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcParseRandomUserInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcParseRandomUserInfo((String) a.get(0), (String) a.get(1), toLong(a.get(2))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcGetDeviceInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcGetDeviceInfo((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            // Both arguments are numeric: searchType at slot 0 and minDevConfigId at slot 1.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.searchDevices", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.searchDevices(toLong(a.get(0)), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceIsSearched", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDeviceIsSearched((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcAddSharedDeviceInfoToDC", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcAddSharedDeviceInfoToDC((String) a.get(0)))));
            // pId, fileName and fileServer are strings at slots 0 to 2, and channel and
            // minDevConfigId are numbers at slots 3 and 4.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcStartSendFileToDevice", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcStartSendFileToDevice((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3)), toLong(a.get(4)), result(reply))));
            // The stop call takes no pId, only the numeric channel and minDevConfigId.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcStopSendFileToDevice", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcStopSendFileToDevice(toLong(a.get(0)), toLong(a.get(1))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcGetDeviceState", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcGetDeviceState((String) a.get(0), toLong(a.get(1))))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceWakeup", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDeviceWakeup((String) a.get(0), toLong(a.get(1)), toLong(a.get(2)), result(reply))));
            // Reads only slot 0; the reply waits for the Result<Void> callback.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceSleep", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDeviceSleep((String) a.get(0), result(reply))));
            // A null return from the implementation is wrapped by ok just like a value, giving
            // [null].
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceApiHost.xcDeviceUpgradeByFile", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDeviceUpgradeByFile((String) a.get(0), (String) a.get(1), toLong(a.get(2))))));
        }
    }

    /**
     * Alarm message operations. alarmInit replies synchronously, and every other method replies
     * through Result.
     */
    public interface XCloudAlarmMessageApiHost {
        OriginResponse alarmInit(String uuid, Long requestId);
        void getPhoneToken(Result<OriginResponse> result);
        void queryAlarmMsgList(String json, Long requestId, Result<OriginResponse> result);
        void deleteAlarmMessages(String uuid, Long requestId, Result<OriginResponse> result);
        void subscribeDeviceAlarmMessages(String json, Long requestId, Result<OriginResponse> result);
        void unsubscribeDevicesAlarmMessages(String deviceId, Long requestId, Result<OriginResponse> result);
        void alarmQuerySubscribeStatus(String uuid, Long requestId, Result<OriginResponse> result);
        void xcAlarmCalendar(String uuid, String time, Long requestId, Result<OriginResponse> result);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudAlarmMessageApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.alarmInit", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.alarmInit((String) a.get(0), toLong(a.get(1))))));
            // Reads no arguments; the reply waits until the implementation calls the Result.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.getPhoneToken", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.getPhoneToken(result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.queryAlarmMsgList", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.queryAlarmMsgList((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.deleteAlarmMessages", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.deleteAlarmMessages((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.subscribeDeviceAlarmMessages", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.subscribeDeviceAlarmMessages((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.unsubscribeDevicesAlarmMessages", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.unsubscribeDevicesAlarmMessages((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.alarmQuerySubscribeStatus", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.alarmQuerySubscribeStatus((String) a.get(0), toLong(a.get(1)), result(reply))));
            // Two strings, uuid and time, at slots 0 and 1, then requestId at slot 2.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudAlarmMessageApiHost.xcAlarmCalendar", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcAlarmCalendar((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
        }
    }

    /**
     * Single-method interface; pIds is passed through as one string without splitting.
     */
    public interface XCloudDeviceCloudServiceApiHost {
        void xcDevsGetCapAbility(String pIds, Long minDevConfigId, Result<OriginResponse> result);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudDeviceCloudServiceApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudDeviceCloudServiceApiHost.xcDevsGetCapAbility", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDevsGetCapAbility((String) a.get(0), toLong(a.get(1)), result(reply))));
        }
    }

    /**
     * Download and cancel operations. xcCancelDownload is the only method here without a callback
     * and replies [null] once it returns; the rest reply through Result.
     */
    public interface XCloudMediaDownloadApiHost {
        /**
         * saveFilePath is declared Long and read with toLong from slot 2, so the Dart side must
         * send an integer in that slot rather than a path string.
         */
        void xcDownloadRecordByFile(String devId, String key, Long saveFilePath, Result<OriginResponse> result);
        void xcCancelDownload(Long handle, Long saveFilePath);
        void xcDownloadCloudRecord(String devId, String domainName, String path, Long savePath, Result<OriginResponse> result);
        void xcCancelDownloadCloudRecord(Long handle, Long savePath, Result<OriginResponse> result);
        void devAddDownloadComPicToTaskList(String devId, String fileNames, String filePaths, Long requestId, Result<OriginResponse> result);
        void devCancelDownloadComPic(String devId, Result<OriginResponse> result);
        void xcDevDownloadRecordThumbnail(String savePath, String recName, Long index, Result<OriginResponse> result);
        void xcDevCancelDownloadRecordThumbnail(Result<OriginResponse> result);
        void xcDownloadRecordOriginalPic(String path, String searchTime, Long id, Result<OriginResponse> result);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudMediaDownloadApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.xcDownloadRecordByFile", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDownloadRecordByFile((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            // Both slots are numeric; the success reply [null] is sent right after the call,
            // whatever the cancellation's own outcome.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.xcCancelDownload", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.xcCancelDownload(toLong(a.get(0)), toLong(a.get(1))); ok(reply, null); }));
            // devId, domainName and path are strings at slots 0 to 2, and savePath is numeric at
            // slot 3.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.xcDownloadCloudRecord", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDownloadCloudRecord((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.xcCancelDownloadCloudRecord", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcCancelDownloadCloudRecord(toLong(a.get(0)), toLong(a.get(1)), result(reply))));
            // Three strings (devId, fileNames, filePaths) at slots 0 to 2, then requestId at slot
            // 3.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.devAddDownloadComPicToTaskList", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.devAddDownloadComPicToTaskList((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.devCancelDownloadComPic", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.devCancelDownloadComPic((String) a.get(0), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.xcDevDownloadRecordThumbnail", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDevDownloadRecordThumbnail((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            // Reads no arguments and passes only the Result.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.xcDevCancelDownloadRecordThumbnail", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDevCancelDownloadRecordThumbnail(result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudMediaDownloadApiHost.xcDownloadRecordOriginalPic", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcDownloadRecordOriginalPic((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
        }
    }

    /**
     * Network and Bluetooth queries; every method in this interface replies through Result.
     */
    public interface XCloudNetApiHost {
        void xcWifiGetSSID(Long commandId, Result<OriginResponse> result);
        void xcWifiGetMac(Long commandId, Result<OriginResponse> result);
        void xcGetPhoneIp(Long commandId, Result<OriginResponse> result);
        void xcBlueToothSearchStart(Long userId, Result<OriginResponse> result);
        void xcBlueToothSearchStop(Long userId, Result<OriginResponse> result);
        /**
         * sn in slot 2 is widened with toLong like every other numeric argument.
         */
        void xcBlueToothConnectDevice(String address, String name, Long sn, Result<OriginResponse> result);
        void xcBlueToothWriteDataToDevice(String serviceUUID, String characteristicUUID, String data, Long sn, Result<OriginResponse> result);
        void xcBlueToothIsEnable(Result<OriginResponse> result);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudNetApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcWifiGetSSID", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcWifiGetSSID(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcWifiGetMac", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcWifiGetMac(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcGetPhoneIp", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcGetPhoneIp(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcBlueToothSearchStart", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcBlueToothSearchStart(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcBlueToothSearchStop", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcBlueToothSearchStop(toLong(a.get(0)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcBlueToothConnectDevice", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcBlueToothConnectDevice((String) a.get(0), (String) a.get(1), toLong(a.get(2)), result(reply))));
            // serviceUUID, characteristicUUID and data are strings at slots 0 to 2, and sn is
            // numeric at slot 3.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcBlueToothWriteDataToDevice", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcBlueToothWriteDataToDevice((String) a.get(0), (String) a.get(1), (String) a.get(2), toLong(a.get(3)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudNetApiHost.xcBlueToothIsEnable", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcBlueToothIsEnable(result(reply))));
        }
    }

    /**
     * Bluetooth operations keyed by deviceMac. stopScan and dispose reply [null] after returning,
     * getConnectState returns its OriginResponse synchronously, and the others reply through
     * Result.
     */
    public interface CloudBleApiHost {
        void isEnable(Result<OriginResponse> result);
        void startScan(Result<OriginResponse> result);
        void stopScan();
        void connect(String deviceMac, Result<OriginResponse> result);
        OriginResponse getConnectState(String deviceMac);
        void write(String deviceMac, String uuid, String data, Result<OriginResponse> result);
        void writeWIFIInfo(String deviceMac, String uuid, String wifiName, String pwd, String wiFiEncrypt, Result<OriginResponse> result);
        void notify(String deviceMac, String uuid, Result<OriginResponse> result);
        void read(String deviceMac, String uuid, Result<OriginResponse> result);
        void dispose();

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable CloudBleApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.isEnable", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.isEnable(result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.startScan", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.startScan(result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.stopScan", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.stopScan(); ok(reply, null); }));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.connect", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.connect((String) a.get(0), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.getConnectState", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.getConnectState((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.write", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.write((String) a.get(0), (String) a.get(1), (String) a.get(2), result(reply))));
            // Five string arguments at slots 0 to 4, with no numeric conversion.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.writeWIFIInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.writeWIFIInfo((String) a.get(0), (String) a.get(1), (String) a.get(2), (String) a.get(3), (String) a.get(4), result(reply))));
            // This two-argument notify belongs to the interface; Object.notify() takes no
            // arguments, so the call resolves to the interface method.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.notify", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.notify((String) a.get(0), (String) a.get(1), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.read", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.read((String) a.get(0), (String) a.get(1), result(reply))));
            // dispose only calls into the implementation; unregistering these channels still
            // requires setup(binaryMessenger, null).
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.CloudBleApiHost.dispose", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.dispose(); ok(reply, null); }));
        }
    }

    /**
     * Two playback calls that read filePath from slot 0 and a numeric uuid from slot 1; both reply
     * through Result.
     */
    public interface XCloudVideoPlayApiHost {
        void xcPlayNormalVideo(String filePath, Long uuid, Result<OriginResponse> result);
        void xcPlayFishVideo(String filePath, Long uuid, Result<OriginResponse> result);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudVideoPlayApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudVideoPlayApiHost.xcPlayNormalVideo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcPlayNormalVideo((String) a.get(0), toLong(a.get(1)), result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudVideoPlayApiHost.xcPlayFishVideo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcPlayFishVideo((String) a.get(0), toLong(a.get(1)), result(reply))));
        }
    }

    /**
     * Utility conversions and logging. Most methods are synchronous and return their value
     * directly; xcCheckPermissionLocationNet is the only one that replies later, through
     * Result<Boolean>.
     */
    public interface XCloudUtilApiHost {
        String xcMD5Encode(String account);
        void xcCacheBluetoothInfo(String buJSON);
        /**
         * Result<Boolean>: the Boolean passed to success is sent as the single element of the
         * reply list.
         */
        void xcCheckPermissionLocationNet(Result<Boolean> result);
        String xcEncryptServerKey(String account);
        String xcServerKeyFilter(String buJSON);
        String xcEncryptDevInfo(String buJSON);
        /**
         * Synchronous void call like xcCacheBluetoothInfo: the reply is [null] once the
         * implementation returns.
         */
        void log(String msg);
        String xcDecryptDevInfo(String buJSON);
        String xcDesEncryptToHexString(String input, Boolean hasSep);
        String xcDesDecryptToHexString(String input, Boolean hasSep);
        String xcAesEncryptToHexString(String input, String keyHex, Boolean with0x);
        String xcAesDecryptToHexString(String input, String keyHex, Boolean with0x);

        static @NonNull MessageCodec<Object> getCodec() {
            return XCloudAPICodec.INSTANCE;
        }

        /**
         * Registers the utility channels; the synchronous ones send their returned string,
         * possibly null, through ok.
         */
        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable XCloudUtilApiHost api) {
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcMD5Encode", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcMD5Encode((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcCacheBluetoothInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.xcCacheBluetoothInfo((String) a.get(0)); ok(reply, null); }));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcCheckPermissionLocationNet", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> api.xcCheckPermissionLocationNet(result(reply))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcEncryptServerKey", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcEncryptServerKey((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcServerKeyFilter", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcServerKeyFilter((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcEncryptDevInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcEncryptDevInfo((String) a.get(0)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.log", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> { api.log((String) a.get(0)); ok(reply, null); }));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcDecryptDevInfo", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDecryptDevInfo((String) a.get(0)))));
            // hasSep is read from slot 1 as a Boolean without conversion; a null in that slot is
            // passed on as null.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcDesEncryptToHexString", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDesEncryptToHexString((String) a.get(0), (Boolean) a.get(1)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcDesDecryptToHexString", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcDesDecryptToHexString((String) a.get(0), (Boolean) a.get(1)))));
            // Three arguments: input and keyHex as strings at slots 0 and 1, and the with0x flag
            // as a Boolean at slot 2.
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcAesEncryptToHexString", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcAesEncryptToHexString((String) a.get(0), (String) a.get(1), (Boolean) a.get(2)))));
            new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.XCloudUtilApiHost.xcAesDecryptToHexString", getCodec())
                    .setMessageHandler(api == null ? null : handler((a, reply) -> ok(reply, api.xcAesDecryptToHexString((String) a.get(0), (String) a.get(1), (Boolean) a.get(2)))));
        }
    }

    /**
     * Callback for methods that answer after the handler returns. Each incoming message gets a new
     * Result bound to its own reply, and calling success or error sends that reply.
     */
    public interface Result<T> {
        /**
         * The value becomes element 0 of the success list, so it must be encodable by the shared
         * codec.
         */
        void success(T result);
        /**
         * Accepts any throwable; wrapError decides what goes into the three envelope slots.
         */
        void error(@NonNull Throwable error);
    }
}
