/*
 * Carries a set of Wi-Fi queries and commands between Flutter and Android over named message
 * channels. WifiAPI.setup registers one handler per operation. Each handler calls the matching
 * WifiAPI method with a Result callback, then replies with either a one-element list holding the
 * value or a three-element error list built by wrapError. WifiAPICodec serializes the two record
 * types, WifiScanResult and DHCPInfo. It writes a type byte followed by the record's field list
 * from toList, and reads them back with fromList, so both methods must keep the same field
 * positions.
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

/**
 * Namespace for the channel plumbing: the error helper, the record types, the codec, the handler
 * interface and the callback interface are all nested here and share the codec's type bytes.
 */
public class WifiAPIGen {
    /**
     * Turns any Throwable into the three-element error reply sent back on a channel, so callers
     * always see the same shape whatever failed.
     */
    protected static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<Object>(3);
        // A FlutterError carries its own code, message and details, so those three values fill the
        // list as-is, in that order.
        if (exception instanceof FlutterError) {
            FlutterError error = (FlutterError) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            // For any other exception the three positions become toString(), the simple class
            // name, and a text joining the cause with the full stack trace from
            // Log.getStackTraceString.
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }
    /**
     * Error class for passing custom error details to Flutter via a thrown PlatformException.
     */
    public static class FlutterError extends RuntimeException {
        /**
         * Code value placed first in the error list by wrapError.
         */
        public final String code;
        /**
         * Optional extra payload placed third in the error list; it must be something the channel
         * codec can encode.
         */
        public final Object details;

        /**
         * The message goes to RuntimeException, so getMessage() returns it and wrapError can read
         * it back.
         */
        public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
    /**
     * Wrapper class for keeping the data together.
     */

    public static final class WifiScanResult {
        /**
         * Every field of this record is a required String; the annotations are not enforced at
         * runtime, so each setter checks for null itself.
         */
        private @NonNull String bssid;
        public @NonNull String getBssid() { return bssid; }
        public void setBssid(@NonNull String setterArg) {
            // Rejecting null here is what makes both build() and fromList fail fast on a missing
            // field instead of producing a half-filled record.
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"bssid\" is null.");
            }
            this.bssid = setterArg;
        }

        private @NonNull String ssid;
        public @NonNull String getSsid() { return ssid; }
        public void setSsid(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"ssid\" is null.");
            }
            this.ssid = setterArg;
        }

        private @NonNull String capabilities;
        public @NonNull String getCapabilities() { return capabilities; }
        public void setCapabilities(@NonNull String setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"capabilities\" is null.");
            }
            this.capabilities = setterArg;
        }

        /**
         * Package-private, so code outside this package must go through Builder, which routes
         * every field through the checking setters.
         */
        WifiScanResult() {}
        /**
         * Collects the three values in nullable fields and defers all checking to build().
         */
        public static final class Builder {
            private @Nullable String bssid;
            public @NonNull Builder setBssid(@NonNull String setterArg) {
                this.bssid = setterArg;
                return this;
            }
            private @Nullable String ssid;
            public @NonNull Builder setSsid(@NonNull String setterArg) {
                this.ssid = setterArg;
                return this;
            }
            private @Nullable String capabilities;
            public @NonNull Builder setCapabilities(@NonNull String setterArg) {
                this.capabilities = setterArg;
                return this;
            }
            /**
             * Any field left unset is still null here, so the matching setter throws
             * IllegalStateException; e.g. setting only bssid and ssid fails on capabilities.
             */
            public @NonNull WifiScanResult build() {
                WifiScanResult pigeonReturn = new WifiScanResult();
                pigeonReturn.setBssid(bssid);
                pigeonReturn.setSsid(ssid);
                pigeonReturn.setCapabilities(capabilities);
                return pigeonReturn;
            }
        }
        /**
         * Fixed field order bssid, ssid, capabilities; fromList reads positions 0, 1, 2 and relies
         * on exactly this order.
         */
        @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(3);
            toListResult.add(bssid);
            toListResult.add(ssid);
            toListResult.add(capabilities);
            return toListResult;
        }
        /**
         * Reads the list written by toList. A list shorter than three elements throws
         * IndexOutOfBoundsException, and a non-String element throws ClassCastException.
         */
        static @NonNull WifiScanResult fromList(@NonNull ArrayList<Object> list) {
            WifiScanResult pigeonResult = new WifiScanResult();
            Object bssid = list.get(0);
            // Casting null to String succeeds, so a null entry reaches the setter and fails there
            // with IllegalStateException.
            pigeonResult.setBssid((String)bssid);
            Object ssid = list.get(1);
            pigeonResult.setSsid((String)ssid);
            Object capabilities = list.get(2);
            pigeonResult.setCapabilities((String)capabilities);
            return pigeonResult;
        }
    }
    /**
     * Wrapper class for keeping the data together.
     */

    public static final class DHCPInfo {
        /**
         * All seven fields are required Long values with the same null-checking setter pattern as
         * WifiScanResult; the code does not interpret their numeric meaning.
         */
        private @NonNull Long dns1;
        public @NonNull Long getDns1() { return dns1; }
        public void setDns1(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"dns1\" is null.");
            }
            this.dns1 = setterArg;
        }

        private @NonNull Long dns2;
        public @NonNull Long getDns2() { return dns2; }
        public void setDns2(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"dns2\" is null.");
            }
            this.dns2 = setterArg;
        }

        private @NonNull Long gateway;
        public @NonNull Long getGateway() { return gateway; }
        public void setGateway(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"gateway\" is null.");
            }
            this.gateway = setterArg;
        }

        private @NonNull Long ipAddress;
        public @NonNull Long getIpAddress() { return ipAddress; }
        public void setIpAddress(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"ipAddress\" is null.");
            }
            this.ipAddress = setterArg;
        }

        private @NonNull Long leaseDuration;
        public @NonNull Long getLeaseDuration() { return leaseDuration; }
        public void setLeaseDuration(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"leaseDuration\" is null.");
            }
            this.leaseDuration = setterArg;
        }

        private @NonNull Long netmask;
        public @NonNull Long getNetmask() { return netmask; }
        public void setNetmask(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"netmask\" is null.");
            }
            this.netmask = setterArg;
        }

        private @NonNull Long serverAddress;
        public @NonNull Long getServerAddress() { return serverAddress; }
        public void setServerAddress(@NonNull Long setterArg) {
            if (setterArg == null) {
                throw new IllegalStateException("Nonnull field \"serverAddress\" is null.");
            }
            this.serverAddress = setterArg;
        }

        /**
         * Package-private for the same reason as in WifiScanResult: outside the package, records
         * come from Builder or fromList.
         */
        DHCPInfo() {}
        /**
         * Holds each value as a nullable Long until build(), which applies the setter checks.
         */
        public static final class Builder {
            private @Nullable Long dns1;
            public @NonNull Builder setDns1(@NonNull Long setterArg) {
                this.dns1 = setterArg;
                return this;
            }
            private @Nullable Long dns2;
            public @NonNull Builder setDns2(@NonNull Long setterArg) {
                this.dns2 = setterArg;
                return this;
            }
            private @Nullable Long gateway;
            public @NonNull Builder setGateway(@NonNull Long setterArg) {
                this.gateway = setterArg;
                return this;
            }
            private @Nullable Long ipAddress;
            public @NonNull Builder setIpAddress(@NonNull Long setterArg) {
                this.ipAddress = setterArg;
                return this;
            }
            private @Nullable Long leaseDuration;
            public @NonNull Builder setLeaseDuration(@NonNull Long setterArg) {
                this.leaseDuration = setterArg;
                return this;
            }
            private @Nullable Long netmask;
            public @NonNull Builder setNetmask(@NonNull Long setterArg) {
                this.netmask = setterArg;
                return this;
            }
            private @Nullable Long serverAddress;
            public @NonNull Builder setServerAddress(@NonNull Long setterArg) {
                this.serverAddress = setterArg;
                return this;
            }
            /**
             * Calls every setter in turn, so the first field left unset, starting with dns1,
             * raises IllegalStateException.
             */
            public @NonNull DHCPInfo build() {
                DHCPInfo pigeonReturn = new DHCPInfo();
                pigeonReturn.setDns1(dns1);
                pigeonReturn.setDns2(dns2);
                pigeonReturn.setGateway(gateway);
                pigeonReturn.setIpAddress(ipAddress);
                pigeonReturn.setLeaseDuration(leaseDuration);
                pigeonReturn.setNetmask(netmask);
                pigeonReturn.setServerAddress(serverAddress);
                return pigeonReturn;
            }
        }
        /**
         * Seven positions in this order; fromList reads index 0 as dns1 through index 6 as
         * serverAddress, and the two must change together.
         */
        @NonNull ArrayList<Object> toList() {
            ArrayList<Object> toListResult = new ArrayList<Object>(7);
            toListResult.add(dns1);
            toListResult.add(dns2);
            toListResult.add(gateway);
            toListResult.add(ipAddress);
            toListResult.add(leaseDuration);
            toListResult.add(netmask);
            toListResult.add(serverAddress);
            return toListResult;
        }
        /**
         * The decoder may deliver small numbers as Integer and larger ones as Long, so each
         * element is normalized to Long before the setter.
         */
        static @NonNull DHCPInfo fromList(@NonNull ArrayList<Object> list) {
            DHCPInfo pigeonResult = new DHCPInfo();
            Object dns1 = list.get(0);
            // The ternary mixes Integer and Long, so Java unboxes both to long and boxes the
            // result as Long. An Integer 5 becomes Long 5, a Long 4294967295 passes through
            // unchanged, and null skips the branch and is rejected by the setter.
            pigeonResult.setDns1(dns1 == null ? null : ((dns1 instanceof Integer) ? (Integer)dns1 : (Long)dns1));
            Object dns2 = list.get(1);
            pigeonResult.setDns2(dns2 == null ? null : ((dns2 instanceof Integer) ? (Integer)dns2 : (Long)dns2));
            Object gateway = list.get(2);
            pigeonResult.setGateway(gateway == null ? null : ((gateway instanceof Integer) ? (Integer)gateway : (Long)gateway));
            Object ipAddress = list.get(3);
            pigeonResult.setIpAddress(ipAddress == null ? null : ((ipAddress instanceof Integer) ? (Integer)ipAddress : (Long)ipAddress));
            Object leaseDuration = list.get(4);
            pigeonResult.setLeaseDuration(leaseDuration == null ? null : ((leaseDuration instanceof Integer) ? (Integer)leaseDuration : (Long)leaseDuration));
            Object netmask = list.get(5);
            pigeonResult.setNetmask(netmask == null ? null : ((netmask instanceof Integer) ? (Integer)netmask : (Long)netmask));
            Object serverAddress = list.get(6);
            pigeonResult.setServerAddress(serverAddress == null ? null : ((serverAddress instanceof Integer) ? (Integer)serverAddress : (Long)serverAddress));
            return pigeonResult;
        }
    }
    /**
     * Extends the standard codec with two custom type bytes: 128 for DHCPInfo and 129 for
     * WifiScanResult. Every other value is left to the parent.
     */
    private static class WifiAPICodec extends StandardMessageCodec {
        /**
         * One shared, stateless instance handed out by WifiAPI.getCodec for every channel.
         */
        public static final WifiAPICodec INSTANCE = new WifiAPICodec();
        /**
         * Called after the type byte has been read. For the two custom tags, the next value in the
         * buffer is the field list, which is rebuilt into a record.
         */
        @Override
        protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
            switch (type) {
                // As a signed byte, 128 is -128 and 129 is -127; the casts make the case labels
                // match the byte read from the stream.
                case (byte)128:
                    return DHCPInfo.fromList((ArrayList<Object>) readValue(buffer));
                case (byte)129:
                    return WifiScanResult.fromList((ArrayList<Object>) readValue(buffer));
                // Any other tag is decoded by StandardMessageCodec as an ordinary value.
                default:
                    return super.readValueOfType(type, buffer);

            }
        }
        /**
         * Encodes a record as its tag byte followed by its field list; the checks must stay in
         * step with the tags in readValueOfType.
         */
        @Override
        protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value)     {
            if (value instanceof DHCPInfo) {
                // OutputStream.write keeps only the low 8 bits, so 128 is emitted as the same byte
                // that (byte)128 matches on read.
                stream.write(128);
                // The list is not a record, so this recursive call falls through to the parent,
                // which writes it as a standard list whose elements are Strings or Longs.
                writeValue(stream, ((DHCPInfo) value).toList());
            } else if (value instanceof WifiScanResult) {
                stream.write(129);
                writeValue(stream, ((WifiScanResult) value).toList());
            } else {
                // Primitives, strings, lists, maps and the reply wrappers all take this path.
                super.writeValue(stream, value);
            }
        }
    }

    /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
    public interface WifiAPI {
        /**
         * None of the operations takes arguments. Each delivers its outcome later through the
         * given Result, which lets an implementation answer asynchronously.
         */
        void isWifiEnable(@NonNull Result<Boolean> result);

        void openWifi(@NonNull Result<Boolean> result);

        /**
         * Void result: success is expected to be called with null, and the reply still carries one
         * element.
         */
        void closeWifi(@NonNull Result<Void> result);

        /**
         * Reports a Long state value whose meaning is defined by the implementation, not by this
         * interface.
         */
        void checkWifiState(@NonNull Result<Long> result);

        void getSSID(@NonNull Result<String> result);

        void getBSSID(@NonNull Result<String> result);

        /**
         * The returned record is encoded on the channel with type byte 129.
         */
        void getWifiScanResult(@NonNull Result<WifiScanResult> result);

        /**
         * The returned record is encoded on the channel with type byte 128.
         */
        void getDHCPInfo(@NonNull Result<DHCPInfo> result);

        /** The codec used by WifiAPI. */
        static @NonNull MessageCodec<Object> getCodec() {
            // Every channel created in setup uses this codec, so both ends must agree on its
            // custom type bytes.
            return WifiAPICodec.INSTANCE;
        }

        /**Sets up an instance of `WifiAPI` to handle messages through the `binaryMessenger`. */
        static void setup(@NonNull BinaryMessenger binaryMessenger, @Nullable WifiAPI api) {
            {
                // Each operation has its own channel named after the interface and method; the
                // Flutter side must use identical names.
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.isWifiEnable", getCodec());
                // Passing a null api unregisters all eight channel handlers, which is how a
                // previously installed implementation is detached.
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                // A fresh list for each incoming message, so concurrent calls
                                // never share reply state; the incoming message itself carries no
                                // arguments and is ignored.
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<Boolean> resultCallback =
                                        new Result<Boolean>() {
                                            public void success(Boolean result) {
                                                // Inserting at index 0 of the empty list yields the
                                                // one-element success reply [result].
                                                wrapped.add(0, result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                // Failures reply with the three-element list from
                                                // wrapError, which tells them apart from the
                                                // one-element success shape.
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                // The handler returns right after this call; the reply is sent
                                // only when the implementation calls success or error, possibly
                                // later.
                                api.isWifiEnable(resultCallback);
                            });
                } else {
                    // Clearing the handler leaves the channel without a receiver for this
                    // operation.
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.openWifi", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<Boolean> resultCallback =
                                        new Result<Boolean>() {
                                            public void success(Boolean result) {
                                                wrapped.add(0, result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                api.openWifi(resultCallback);
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.closeWifi", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<Void> resultCallback =
                                        new Result<Void>() {
                                            public void success(Void result) {
                                                // The value is ignored and null is inserted, so the
                                                // reply is [null] rather than an empty list.
                                                wrapped.add(0, null);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                api.closeWifi(resultCallback);
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.checkWifiState", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<Long> resultCallback =
                                        new Result<Long>() {
                                            public void success(Long result) {
                                                // The Long is sent as a standard integer value
                                                // through the parent codec.
                                                wrapped.add(0, result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                api.checkWifiState(resultCallback);
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.getSSID", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<String> resultCallback =
                                        new Result<String>() {
                                            public void success(String result) {
                                                // A null String is allowed here and is sent as
                                                // [null].
                                                wrapped.add(0, result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                api.getSSID(resultCallback);
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.getBSSID", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<String> resultCallback =
                                        new Result<String>() {
                                            public void success(String result) {
                                                wrapped.add(0, result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                api.getBSSID(resultCallback);
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.getWifiScanResult", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<WifiScanResult> resultCallback =
                                        new Result<WifiScanResult>() {
                                            public void success(WifiScanResult result) {
                                                // Passing the record into the reply list makes the
                                                // codec write it with tag 129 and its three fields.
                                                wrapped.add(0, result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                api.getWifiScanResult(resultCallback);
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
            {
                BasicMessageChannel<Object> channel =
                        new BasicMessageChannel<>(
                                binaryMessenger, "dev.flutter.pigeon.WifiAPI.getDHCPInfo", getCodec());
                if (api != null) {
                    channel.setMessageHandler(
                            (message, reply) -> {
                                ArrayList<Object> wrapped = new ArrayList<>();
                                Result<DHCPInfo> resultCallback =
                                        new Result<DHCPInfo>() {
                                            public void success(DHCPInfo result) {
                                                // The record goes through writeValue's DHCPInfo
                                                // branch, producing tag 128 and seven Long fields.
                                                wrapped.add(0, result);
                                                reply.reply(wrapped);
                                            }

                                            public void error(@NonNull Throwable error) {
                                                ArrayList<Object> wrappedError = WifiAPIGen.wrapError(error);
                                                reply.reply(wrappedError);
                                            }
                                        };

                                api.getDHCPInfo(resultCallback);
                            });
                } else {
                    channel.setMessageHandler(null);
                }
            }
        }
    }
    /**
     * Callback used by every WifiAPI method; each handler builds an instance that turns the
     * outcome into a channel reply.
     */
    public interface Result<T> {
        /**
         * Completes the call with a value, sent as the one-element reply list.
         */
        void success(T result);
        /**
         * Completes the call with a failure, sent as the three-element list from wrapError; a
         * FlutterError keeps its own code and details.
         */
        void error(@NonNull Throwable error);
    }
}
