/*
 * Defines three immutable protobuf-lite message types. The first holds a nested
 * Common.CommonParams and a long timestamp. The second wraps a data message together with an int
 * code and a string msg. The third is that data message, carrying a timestamp and a cfg string.
 * Each message keeps one DEFAULT_INSTANCE, created in a static block and registered with
 * GeneratedMessageLite; its parseFrom overloads, newBuilder methods and lazily built PARSER all
 * start from that instance. Values change only through the nested Builder of each message, whose
 * setters call copyOnWrite before reaching the private mutators, and the runtime reaches
 * construction, parsing and default lookup through each class's dynamicMethod switch.
 */
package com.b.w.ep.model.proto;

import decoder.ByteStringDecoder;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PersonalizedAppConfig {
    /**
     * Private, so the outer class only serves as a namespace for the nested interfaces and message
     * classes and is never instantiated.
     */
    private PersonalizedAppConfig() {
    }

    /**
     * The body is empty, so the given registry is left unchanged; calling it any number of times
     * has no effect.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    /**
     * Read-only view implemented by both the message and its Builder, so code that only reads
     * fields can accept either one.
     */
    public interface UPersonalizedAppConfigParamsOrBuilder extends MessageLiteOrBuilder {
        Common.CommonParams getCommon();

        /**
         * Has no presence check, so an unset timestamp and an explicit 0 both read back as 0.
         */
        long getTmstamp();

        boolean hasCommon();
    }

    /**
     * Immutable message whose presence for common is tracked by a null reference, while tmstamp
     * has no presence at all; instances are obtained only by parsing or through Builder, since the
     * constructor is private.
     */
    public static final class UPersonalizedAppConfigParams extends GeneratedMessageLite<UPersonalizedAppConfigParams, UPersonalizedAppConfigParams.Builder> implements UPersonalizedAppConfigParamsOrBuilder {
        /**
         * Wire tag numbers: common is field 1 and tmstamp is field 2; renumbering them makes bytes
         * encoded under the old numbers decode into the wrong fields.
         */
        public static final int COMMON_FIELD_NUMBER = 1;
        /**
         * Shared empty message that parsing, builders and getDefaultInstance start from; it is
         * assigned once in the static block and never mutated afterwards.
         */
        private static final UPersonalizedAppConfigParams DEFAULT_INSTANCE;
        /**
         * Volatile so that the parser published inside the synchronized block in dynamicMethod is
         * seen fully built by threads that read it without the lock.
         */
        private static volatile Parser<UPersonalizedAppConfigParams> PARSER = null;
        public static final int TMSTAMP_FIELD_NUMBER = 2;
        /**
         * Null means the field is absent; hasCommon and getCommon both rely on that rule, so
         * clearing must set null rather than a default object.
         */
        private Common.CommonParams common_;
        private long tmstamp_;

        private UPersonalizedAppConfigParams() {
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigParamsOrBuilder
        public boolean hasCommon() {
            // Presence comes from the reference itself, with no bit in a bitfield, so a field set
            // to the default CommonParams instance still reports true.
            return this.common_ != null;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigParamsOrBuilder
        public Common.CommonParams getCommon() {
            Common.CommonParams commonParams = this.common_;
            // Never returns null: an absent field yields the shared CommonParams default, so
            // callers must use hasCommon to tell absent from empty.
            return commonParams == null ? Common.CommonParams.getDefaultInstance() : commonParams;
        }

        private void setCommon(Common.CommonParams commonParams) {
            // Calling getClass on the argument throws NullPointerException for null before any
            // state changes, so common_ keeps its old value.
            commonParams.getClass();
            this.common_ = commonParams;
        }

        private void mergeCommon(Common.CommonParams commonParams) {
            commonParams.getClass();
            Common.CommonParams commonParams2 = this.common_;
            // When nothing useful is stored yet (null or the shared default), the incoming value
            // is taken as is; for example merging X into an absent field simply stores X, with no
            // copy.
            if (commonParams2 == null || commonParams2 == Common.CommonParams.getDefaultInstance()) {
                this.common_ = commonParams;
            } else {
                // Otherwise a builder seeded with the current value absorbs the argument field by
                // field, and buildPartial produces the result without an initialization check.
                this.common_ = Common.CommonParams.newBuilder(this.common_).mergeFrom(commonParams).buildPartial();
            }
        }

        private void clearCommon() {
            // Back to null, so hasCommon turns false and getCommon falls back to the default
            // instance.
            this.common_ = null;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigParamsOrBuilder
        public long getTmstamp() {
            return this.tmstamp_;
        }

        private void setTmstamp(long j) {
            this.tmstamp_ = j;
        }

        private void clearTmstamp() {
            // Resets to 0, the same value an unset field reports, since this field has no presence
            // flag.
            this.tmstamp_ = 0L;
        }

        /**
         * Every parseFrom overload hands the input to GeneratedMessageLite together with
         * DEFAULT_INSTANCE, which tells the runtime which message type to build; the byte-based
         * variants throw InvalidProtocolBufferException on malformed input.
         */
        public static UPersonalizedAppConfigParams parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static UPersonalizedAppConfigParams parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigParams parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static UPersonalizedAppConfigParams parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigParams parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static UPersonalizedAppConfigParams parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        /**
         * Stream variants declare IOException because a read from the stream can fail besides the
         * bytes being malformed.
         */
        public static UPersonalizedAppConfigParams parseFrom(InputStream inputStream) throws IOException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UPersonalizedAppConfigParams parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can follow one another on one stream; at end of stream it yields null and no message.
         */
        public static UPersonalizedAppConfigParams parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UPersonalizedAppConfigParams parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads from a CodedInputStream the caller already owns, leaving its position after the
         * message.
         */
        public static UPersonalizedAppConfigParams parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static UPersonalizedAppConfigParams parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigParams) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            // Single entry point the lite runtime uses for per-type operations; each case returns
            // the object that the corresponding operation needs, and the obj arguments are not
            // read by any case shown.
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new UPersonalizedAppConfigParams();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized read is the fast path, and the
                    // second read inside the lock stops two threads that both saw null from
                    // creating two parsers.
                    Parser<UPersonalizedAppConfigParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (UPersonalizedAppConfigParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Always reports 1 (initialized), because no case here ever marks the message
                    // as incomplete.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    // Setting the memoized flag is accepted and ignored, as the answer above is
                    // fixed.
                    return null;
                default:
                    // Any operation not listed is rejected rather than answered with a guess.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Mutable builder that works on a private message instance; every setter calls copyOnWrite
         * first so that a message already returned by build is not changed by later builder calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UPersonalizedAppConfigParams, Builder> implements UPersonalizedAppConfigParamsOrBuilder {
            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigParamsOrBuilder
            public boolean hasCommon() {
                // Reads pass straight through to the instance under construction, so they reflect
                // every setter called so far.
                return ((UPersonalizedAppConfigParams) this.instance).hasCommon();
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigParamsOrBuilder
            public Common.CommonParams getCommon() {
                return ((UPersonalizedAppConfigParams) this.instance).getCommon();
            }

            public Builder setCommon(Common.CommonParams commonParams) {
                // Must run before the mutation: without it, the change could land in an instance
                // that was already handed out.
                copyOnWrite();
                ((UPersonalizedAppConfigParams) this.instance).setCommon(commonParams);
                return this;
            }

            public Builder setCommon(Common.CommonParams.Builder builder) {
                copyOnWrite();
                ((UPersonalizedAppConfigParams) this.instance).setCommon(builder.build());
                return this;
            }

            public Builder mergeCommon(Common.CommonParams commonParams) {
                // Delegates to the message's merge rule: a field with nothing useful stored takes
                // the argument, and a field already holding data combines the two field by field.
                copyOnWrite();
                ((UPersonalizedAppConfigParams) this.instance).mergeCommon(commonParams);
                return this;
            }

            public Builder clearCommon() {
                copyOnWrite();
                ((UPersonalizedAppConfigParams) this.instance).clearCommon();
                return this;
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigParamsOrBuilder
            public long getTmstamp() {
                return ((UPersonalizedAppConfigParams) this.instance).getTmstamp();
            }

            public Builder setTmstamp(long j) {
                // Stores the value as is; any long, including negative values and 0, is accepted.
                copyOnWrite();
                ((UPersonalizedAppConfigParams) this.instance).setTmstamp(j);
                return this;
            }

            public Builder clearTmstamp() {
                copyOnWrite();
                ((UPersonalizedAppConfigParams) this.instance).clearTmstamp();
                return this;
            }

            private Builder() {
                // A new builder starts from the shared default instance; copyOnWrite clones it
                // before the first change, so the default itself stays empty.
                super(UPersonalizedAppConfigParams.DEFAULT_INSTANCE);
            }
        }

        public static Builder newBuilder() {
            // Creates an empty builder whose build result, with no setters called, equals the
            // default instance.
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UPersonalizedAppConfigParams uPersonalizedAppConfigParams) {
            // The builder starts with the fields of the given message, which is itself left
            // unchanged, so a modified copy can be built.
            return DEFAULT_INSTANCE.createBuilder(uPersonalizedAppConfigParams);
        }

        static {
            // The default is assigned before registration, so that builders and parsers created
            // afterwards, which all read DEFAULT_INSTANCE, never see null.
            UPersonalizedAppConfigParams uPersonalizedAppConfigParams = new UPersonalizedAppConfigParams();
            DEFAULT_INSTANCE = uPersonalizedAppConfigParams;
            GeneratedMessageLite.registerDefaultInstance(UPersonalizedAppConfigParams.class, uPersonalizedAppConfigParams);
        }

        public static UPersonalizedAppConfigParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UPersonalizedAppConfigParams> parser() {
            // Goes through getParserForType, which ends in the GET_PARSER case of dynamicMethod
            // and so shares the one lazily created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view of the response message; code and msg carry has methods backed by bits, and data
     * carries one backed by a null check.
     */
    public interface UPersonalizedAppConfigRespOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        UPersonalizedAppConfigRespData getData();

        String getMsg();

        ByteString getMsgBytes();

        boolean hasCode();

        boolean hasData();

        boolean hasMsg();
    }

    /**
     * Read view of the data message; neither field has a has method, so an empty cfg and a 0
     * timestamp look the same as unset fields.
     */
    public interface UPersonalizedAppConfigRespDataOrBuilder extends MessageLiteOrBuilder {
        String getCfg();

        ByteString getCfgBytes();

        long getTmstamp();
    }

    /**
     * Immutable message combining a nested data message, an int code and a string msg; it mixes
     * two presence schemes, a null reference for data and bits in bitField0_ for code and msg.
     */
    public static final class UPersonalizedAppConfigResp extends GeneratedMessageLite<UPersonalizedAppConfigResp, UPersonalizedAppConfigResp.Builder> implements UPersonalizedAppConfigRespOrBuilder {
        /**
         * Wire tag numbers are data 1, code 2 and msg 3, which differ from the declaration order
         * here; only the numbers matter for encoding.
         */
        public static final int CODE_FIELD_NUMBER = 2;
        private static final UPersonalizedAppConfigResp DEFAULT_INSTANCE;
        public static final int DATA_FIELD_NUMBER = 1;
        public static final int MSG_FIELD_NUMBER = 3;
        private static volatile Parser<UPersonalizedAppConfigResp> PARSER;
        /**
         * Presence bits: value 1 marks code as set and value 2 marks msg as set; for example,
         * after setCode and setMsg it holds 3.
         */
        private int bitField0_;
        private int code_;
        private UPersonalizedAppConfigRespData data_;
        /**
         * Starts as the empty string, so getMsg never returns null even when the field is unset.
         */
        private String msg_ = "";

        private UPersonalizedAppConfigResp() {
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
        public boolean hasData() {
            // Presence is the reference alone, with no bit in bitField0_ for this field.
            return this.data_ != null;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
        public UPersonalizedAppConfigRespData getData() {
            UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData = this.data_;
            // Returns the shared default data message when absent, so chained reads such as
            // getData().getCfg() do not need a null check.
            return uPersonalizedAppConfigRespData == null ? UPersonalizedAppConfigRespData.getDefaultInstance() : uPersonalizedAppConfigRespData;
        }

        private void setData(UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData) {
            uPersonalizedAppConfigRespData.getClass();
            this.data_ = uPersonalizedAppConfigRespData;
        }

        private void mergeData(UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData) {
            // Throws NullPointerException for a null argument before data_ is read or changed.
            uPersonalizedAppConfigRespData.getClass();
            UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData2 = this.data_;
            // Same rule as mergeCommon: an empty slot takes the argument directly, and an occupied
            // one gets a field-by-field merge through a builder and buildPartial.
            if (uPersonalizedAppConfigRespData2 == null || uPersonalizedAppConfigRespData2 == UPersonalizedAppConfigRespData.getDefaultInstance()) {
                this.data_ = uPersonalizedAppConfigRespData;
            } else {
                this.data_ = UPersonalizedAppConfigRespData.newBuilder(this.data_).mergeFrom(uPersonalizedAppConfigRespData).buildPartial();
            }
        }

        private void clearData() {
            // Nulling the field is what makes hasData return false again.
            this.data_ = null;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
        public boolean hasCode() {
            // Tests bit value 1; this is the only way to tell an unset code from an explicit 0.
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
        public int getCode() {
            // Returns 0 when unset, because clearCode stores 0 and the field starts at 0.
            return this.code_;
        }

        private void setCode(int i) {
            // Marks presence and stores the value together, so an explicit 0 still counts as set.
            this.bitField0_ |= 1;
            this.code_ = i;
        }

        private void clearCode() {
            // Masking with -2 clears only bit value 1; for example, a bitField0_ of 3 becomes 2,
            // which keeps msg marked as present.
            this.bitField0_ &= -2;
            this.code_ = 0;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
        public boolean hasMsg() {
            // Tests bit value 2, which is independent of the code bit.
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
        public String getMsg() {
            return this.msg_;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
        public ByteString getMsgBytes() {
            // Encodes the string into a fresh ByteString on each call, so repeated calls allocate
            // each time.
            return ByteString.copyFromUtf8(this.msg_);
        }

        private void setMsg(String str) {
            // The null check comes before the bit is set, so a null argument leaves both
            // bitField0_ and msg_ unchanged.
            str.getClass();
            this.bitField0_ |= 2;
            this.msg_ = str;
        }

        private void clearMsg() {
            this.bitField0_ &= -3;
            // Masking with -3 clears only bit value 2; for example, 3 becomes 1. msg_ goes back to
            // the default instance's value, so getMsg still never returns null.
            this.msg_ = getDefaultInstance().getMsg();
        }

        private void setMsgBytes(ByteString byteString) {
            // Rejects bytes that are not valid UTF-8 before any field is touched, so a failed call
            // changes nothing.
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.msg_ = byteString.toStringUtf8();
            // The bit is set only after the conversion succeeds.
            this.bitField0_ |= 2;
        }

        /**
         * Every parseFrom overload passes DEFAULT_INSTANCE so the runtime builds this type; the
         * byte-based variants throw InvalidProtocolBufferException on malformed input.
         */
        public static UPersonalizedAppConfigResp parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static UPersonalizedAppConfigResp parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static UPersonalizedAppConfigResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigResp parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static UPersonalizedAppConfigResp parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigResp parseFrom(InputStream inputStream) throws IOException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UPersonalizedAppConfigResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Length-prefixed reading, so consecutive responses can share one stream; at end of stream
         * it yields null.
         */
        public static UPersonalizedAppConfigResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UPersonalizedAppConfigResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static UPersonalizedAppConfigResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigResp) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            // Per-type dispatch for the lite runtime, laid out the same way as in the params
            // message; only the cases listed are supported.
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new UPersonalizedAppConfigResp();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking over the volatile PARSER, so at most one parser is
                    // ever published.
                    Parser<UPersonalizedAppConfigResp> parser = PARSER;
                    if (parser == null) {
                        synchronized (UPersonalizedAppConfigResp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Always answers 1, meaning initialized, so build never fails an
                    // initialization check for this type.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    // Unlisted operations throw instead of returning an unusable value.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Builder for the response; each setter clones the working instance through copyOnWrite
         * before changing it, and returns this so calls can be chained.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UPersonalizedAppConfigResp, Builder> implements UPersonalizedAppConfigRespOrBuilder {
            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
            public boolean hasData() {
                return ((UPersonalizedAppConfigResp) this.instance).hasData();
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
            public UPersonalizedAppConfigRespData getData() {
                return ((UPersonalizedAppConfigResp) this.instance).getData();
            }

            public Builder setData(UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData) {
                // Stores the given data message by reference after the null check in the message's
                // setter.
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).setData(uPersonalizedAppConfigRespData);
                return this;
            }

            public Builder setData(UPersonalizedAppConfigRespData.Builder builder) {
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).setData(builder.build());
                return this;
            }

            public Builder mergeData(UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData) {
                // Uses the message's merge rule, which combines field by field only when data
                // already holds a value other than the default.
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).mergeData(uPersonalizedAppConfigRespData);
                return this;
            }

            public Builder clearData() {
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).clearData();
                return this;
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
            public boolean hasCode() {
                return ((UPersonalizedAppConfigResp) this.instance).hasCode();
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
            public int getCode() {
                return ((UPersonalizedAppConfigResp) this.instance).getCode();
            }

            public Builder setCode(int i) {
                // Sets both the value and its presence bit, so hasCode is true afterwards even for
                // 0.
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).setCode(i);
                return this;
            }

            public Builder clearCode() {
                // Clears only the code bit and value; msg and data are untouched.
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).clearCode();
                return this;
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
            public boolean hasMsg() {
                return ((UPersonalizedAppConfigResp) this.instance).hasMsg();
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
            public String getMsg() {
                return ((UPersonalizedAppConfigResp) this.instance).getMsg();
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespOrBuilder
            public ByteString getMsgBytes() {
                return ((UPersonalizedAppConfigResp) this.instance).getMsgBytes();
            }

            public Builder setMsg(String str) {
                // Null is rejected with NullPointerException inside the message's setter.
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).setMsg(str);
                return this;
            }

            public Builder clearMsg() {
                // Restores the empty default and clears only the msg bit.
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).clearMsg();
                return this;
            }

            public Builder setMsgBytes(ByteString byteString) {
                // Input bytes must be valid UTF-8, otherwise the message's setter throws and
                // leaves the field as it was.
                copyOnWrite();
                ((UPersonalizedAppConfigResp) this.instance).setMsgBytes(byteString);
                return this;
            }

            private Builder() {
                // Starts from the empty default; the first setter clones it before writing.
                super(UPersonalizedAppConfigResp.DEFAULT_INSTANCE);
            }
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UPersonalizedAppConfigResp uPersonalizedAppConfigResp) {
            return DEFAULT_INSTANCE.createBuilder(uPersonalizedAppConfigResp);
        }

        static {
            // DEFAULT_INSTANCE is assigned before registration, so everything that starts from it
            // during or after class setup sees a non-null value.
            UPersonalizedAppConfigResp uPersonalizedAppConfigResp = new UPersonalizedAppConfigResp();
            DEFAULT_INSTANCE = uPersonalizedAppConfigResp;
            GeneratedMessageLite.registerDefaultInstance(UPersonalizedAppConfigResp.class, uPersonalizedAppConfigResp);
        }

        public static UPersonalizedAppConfigResp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UPersonalizedAppConfigResp> parser() {
            // Returns the same lazily created parser that dynamicMethod hands out for GET_PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Immutable data message with a long tmstamp and a string cfg; neither field tracks presence,
     * so unset and default values read back identically.
     */
    public static final class UPersonalizedAppConfigRespData extends GeneratedMessageLite<UPersonalizedAppConfigRespData, UPersonalizedAppConfigRespData.Builder> implements UPersonalizedAppConfigRespDataOrBuilder {
        /**
         * Wire tag numbers are tmstamp 1 and cfg 2, the reverse of the params message, where
         * tmstamp is field 2.
         */
        public static final int CFG_FIELD_NUMBER = 2;
        private static final UPersonalizedAppConfigRespData DEFAULT_INSTANCE;
        /**
         * Volatile so the parser created under the class lock is seen complete by readers that
         * take no lock.
         */
        private static volatile Parser<UPersonalizedAppConfigRespData> PARSER = null;
        public static final int TMSTAMP_FIELD_NUMBER = 1;
        /**
         * Starts empty and is never set to null, because setCfg rejects null and clearCfg restores
         * the default's value.
         */
        private String cfg_ = "";
        private long tmstamp_;

        private UPersonalizedAppConfigRespData() {
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespDataOrBuilder
        public long getTmstamp() {
            // Returns 0 for both an unset field and an explicit 0.
            return this.tmstamp_;
        }

        private void setTmstamp(long j) {
            this.tmstamp_ = j;
        }

        private void clearTmstamp() {
            this.tmstamp_ = 0L;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespDataOrBuilder
        public String getCfg() {
            // Returns the stored string directly; an absent cfg reads back as the empty string.
            return this.cfg_;
        }

        @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespDataOrBuilder
        public ByteString getCfgBytes() {
            // A new UTF-8 ByteString is created on every call, so the result is not cached.
            return ByteString.copyFromUtf8(this.cfg_);
        }

        private void setCfg(String str) {
            // NullPointerException for null is thrown before cfg_ is changed.
            str.getClass();
            this.cfg_ = str;
        }

        private void clearCfg() {
            // Takes the value from the default instance, which is the empty string set at field
            // declaration.
            this.cfg_ = getDefaultInstance().getCfg();
        }

        private void setCfgBytes(ByteString byteString) {
            // Validates UTF-8 first, so invalid bytes throw and cfg_ keeps its previous value.
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.cfg_ = byteString.toStringUtf8();
        }

        /**
         * Every parseFrom overload builds this type from DEFAULT_INSTANCE; the byte-based variants
         * throw InvalidProtocolBufferException on malformed input.
         */
        public static UPersonalizedAppConfigRespData parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static UPersonalizedAppConfigRespData parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigRespData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static UPersonalizedAppConfigRespData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigRespData parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static UPersonalizedAppConfigRespData parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigRespData parseFrom(InputStream inputStream) throws IOException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UPersonalizedAppConfigRespData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix, then the message body; yields null if the stream is
         * already at its end.
         */
        public static UPersonalizedAppConfigRespData parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static UPersonalizedAppConfigRespData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static UPersonalizedAppConfigRespData parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static UPersonalizedAppConfigRespData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (UPersonalizedAppConfigRespData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            // Per-type dispatch for the lite runtime; as in the other two messages, operations
            // outside the listed cases throw.
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new UPersonalizedAppConfigRespData();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking, so concurrent first calls still publish a single
                    // parser.
                    Parser<UPersonalizedAppConfigRespData> parser = PARSER;
                    if (parser == null) {
                        synchronized (UPersonalizedAppConfigRespData.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Always 1, so this message always counts as initialized.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Builder for the data message; setters clone the working instance through copyOnWrite
         * before changing it and return this for chaining.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UPersonalizedAppConfigRespData, Builder> implements UPersonalizedAppConfigRespDataOrBuilder {
            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespDataOrBuilder
            public long getTmstamp() {
                return ((UPersonalizedAppConfigRespData) this.instance).getTmstamp();
            }

            public Builder setTmstamp(long j) {
                // Any long value is stored, including 0, which is indistinguishable from unset.
                copyOnWrite();
                ((UPersonalizedAppConfigRespData) this.instance).setTmstamp(j);
                return this;
            }

            public Builder clearTmstamp() {
                copyOnWrite();
                ((UPersonalizedAppConfigRespData) this.instance).clearTmstamp();
                return this;
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespDataOrBuilder
            public String getCfg() {
                return ((UPersonalizedAppConfigRespData) this.instance).getCfg();
            }

            @Override // com.b.w.ep.model.proto.PersonalizedAppConfig.UPersonalizedAppConfigRespDataOrBuilder
            public ByteString getCfgBytes() {
                return ((UPersonalizedAppConfigRespData) this.instance).getCfgBytes();
            }

            public Builder setCfg(String str) {
                // A null string makes the message's setter throw before anything is stored.
                copyOnWrite();
                ((UPersonalizedAppConfigRespData) this.instance).setCfg(str);
                return this;
            }

            public Builder clearCfg() {
                // Resets cfg to the empty string held by the default instance.
                copyOnWrite();
                ((UPersonalizedAppConfigRespData) this.instance).clearCfg();
                return this;
            }

            public Builder setCfgBytes(ByteString byteString) {
                // Bytes must decode as UTF-8, otherwise the message's setter throws and cfg stays
                // unchanged.
                copyOnWrite();
                ((UPersonalizedAppConfigRespData) this.instance).setCfgBytes(byteString);
                return this;
            }

            private Builder() {
                // Begins from the shared empty default; copyOnWrite protects it from the first
                // write.
                super(UPersonalizedAppConfigRespData.DEFAULT_INSTANCE);
            }
        }

        public static Builder newBuilder() {
            // With no setters called, build returns a message equal to the default, with an empty
            // cfg and a 0 tmstamp.
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData) {
            return DEFAULT_INSTANCE.createBuilder(uPersonalizedAppConfigRespData);
        }

        static {
            // Assigning DEFAULT_INSTANCE before registering it keeps builders and parsers from
            // ever reading null.
            UPersonalizedAppConfigRespData uPersonalizedAppConfigRespData = new UPersonalizedAppConfigRespData();
            DEFAULT_INSTANCE = uPersonalizedAppConfigRespData;
            GeneratedMessageLite.registerDefaultInstance(UPersonalizedAppConfigRespData.class, uPersonalizedAppConfigRespData);
        }

        public static UPersonalizedAppConfigRespData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UPersonalizedAppConfigRespData> parser() {
            // Ends in dynamicMethod's GET_PARSER case, so every caller shares the one lazily
            // created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
