/*
 * Defines CommonParams, a protobuf-lite message with 22 scalar fields: 13 strings, 4 longs and 5
 * ints. It also defines a Builder and a read-only interface that both the message and the Builder
 * implement. Code outside the class cannot change a message, because every set and clear method on
 * CommonParams is private. Values are written in one of two ways: by the Builder, which calls
 * copyOnWrite and then the private mutator on its own instance, or by the protobuf runtime while
 * it parses. Every static parse method hands DEFAULT_INSTANCE and the input to
 * GeneratedMessageLite, which gets new instances and the parser through dynamicMethod.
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

/**
 * Holds only nested types and a static hook. The private constructor below keeps it from being
 * instantiated.
 */
public final class Common {

    private Common() {
    }

    /**
     * The body is empty, so calling this with any registry, even null, changes nothing and
     * registers no extensions for these messages.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    /**
     * The read-only view shared by CommonParams and its Builder, so code that only reads values
     * can take either one. Each String getter has a Bytes twin that returns the same text encoded
     * as UTF-8.
     */
    public interface CommonParamsOrBuilder extends MessageLiteOrBuilder {
        String getAnid();

        ByteString getAnidBytes();

        String getApkchn();

        ByteString getApkchnBytes();

        long getAtm();

        String getAtrb();

        ByteString getAtrbBytes();

        int getAvcode();

        String getCc();

        ByteString getCcBytes();

        int getCntv();

        long getHid();

        String getImei();

        ByteString getImeiBytes();

        String getLdid();

        ByteString getLdidBytes();

        long getLitm();

        String getMac();

        ByteString getMacBytes();

        String getMaker();

        ByteString getMakerBytes();

        String getModel();

        ByteString getModelBytes();

        int getNtv();

        String getOaid();

        ByteString getOaidBytes();

        int getOvcode();

        String getPkgname();

        ByteString getPkgnameBytes();

        String getRomn();

        ByteString getRomnBytes();

        String getRomver();

        ByteString getRomverBytes();

        long getSid();

        int getSvcode();
    }

    /**
     * An immutable message: its fields change only through its private mutators, which are called
     * by Builder or by the parser. Getters return stored values directly, and instances are shared
     * through DEFAULT_INSTANCE when nothing is set.
     */
    public static final class CommonParams extends GeneratedMessageLite<CommonParams, CommonParams.Builder> implements CommonParamsOrBuilder {
        /**
         * Wire field numbers, each used once across 1 to 22. A tag is (number << 3) | wireType.
         * For example, ldid is a string, so it is length-delimited with wire type 2, and its tag
         * is (1 << 3) | 2 = 10, a single byte. The private fields below are declared in a
         * different order from these numbers, so go by the constant, not by position.
         */
        public static final int ANID_FIELD_NUMBER = 18;
        public static final int APKCHN_FIELD_NUMBER = 11;
        public static final int ATM_FIELD_NUMBER = 9;
        public static final int ATRB_FIELD_NUMBER = 10;
        public static final int AVCODE_FIELD_NUMBER = 12;
        /**
         * cc's tag is (21 << 3) | 2 = 170. Because 170 is above 127, it is written as two varint
         * bytes: 0xAA (the low seven bits, 42, plus the continuation bit) and then 0x01. Fields
         * numbered 16 and above all take two-byte tags.
         */
        public static final int CC_FIELD_NUMBER = 21;
        public static final int CNTV_FIELD_NUMBER = 20;
        /**
         * The shared empty message. Every parse method, newBuilder and dynamicMethod start from
         * it, and clear methods for string fields read their reset values from it. It must be
         * created before the static block below registers it.
         */
        private static final CommonParams DEFAULT_INSTANCE = new CommonParams();
        public static final int HID_FIELD_NUMBER = 7;
        public static final int IMEI_FIELD_NUMBER = 3;
        public static final int LDID_FIELD_NUMBER = 1;
        public static final int LITM_FIELD_NUMBER = 6;
        public static final int MAC_FIELD_NUMBER = 5;
        public static final int MAKER_FIELD_NUMBER = 16;
        public static final int MODEL_FIELD_NUMBER = 17;
        public static final int NTV_FIELD_NUMBER = 19;
        public static final int OAID_FIELD_NUMBER = 4;
        public static final int OVCODE_FIELD_NUMBER = 13;
        /**
         * Created lazily in dynamicMethod under a lock. volatile makes a parser published by one
         * thread fully visible to others that read it without the lock.
         */
        private static volatile Parser<CommonParams> PARSER = null;
        public static final int PKGNAME_FIELD_NUMBER = 2;
        public static final int ROMN_FIELD_NUMBER = 15;
        public static final int ROMVER_FIELD_NUMBER = 14;
        public static final int SID_FIELD_NUMBER = 8;
        public static final int SVCODE_FIELD_NUMBER = 22;
        /**
         * String fields start non-null, and the setters reject null, so a getter never returns
         * null.
         */
        private String anid_ = "";
        private long atm_;
        private String atrb_ = "";
        private String apkchn_ = "";
        private int avcode_;
        private int cntv_;
        private int ntv_;
        private int ovcode_;
        private String romver_ = "";
        private String romn_ = "";
        private String maker_ = "";
        private String model_ = "";
        private int svcode_;
        private String cc_ = "";
        private String pkgname_ = "";
        private String imei_ = "";
        private String oaid_ = "";
        private String mac_ = "";
        private long litm_;
        private long hid_;
        private long sid_;
        private String ldid_ = "";

        /**
         * Private, so new instances come only from DEFAULT_INSTANCE, from dynamicMethod's
         * NEW_MUTABLE_INSTANCE case, or indirectly through Builder and the parser.
         */
        private CommonParams() {
        }

        static {
            // Registers the default instance with the runtime by class. Lookups that go by class
            // instead of through this type's own static methods depend on this having run.
            GeneratedMessageLite.registerDefaultInstance(CommonParams.class, DEFAULT_INSTANCE);
        }

        /**
         * Returns the stored String. No encoding work happens here, unlike getLdidBytes.
         */
        public String getLdid() {
            return this.ldid_;
        }

        /**
         * Builds a new ByteString on each call by encoding the stored text as UTF-8. For example,
         * "abc" gives 3 bytes, while a two-byte character such as "é" makes the byte length larger
         * than the String length. Callers that need the bytes repeatedly should keep the result.
         */
        public ByteString getLdidBytes() {
            return ByteString.copyFromUtf8(this.ldid_);
        }

        private void setLdid(String str) {
            // getClass() throws NullPointerException when str is null, so a null never reaches the
            // field. The setters for the other string fields use the same check.
            str.getClass();
            this.ldid_ = str;
        }

        private void setLdidBytes(ByteString byteString) {
            // Throws IllegalArgumentException for byte sequences that are not valid UTF-8. The
            // field is left unchanged in that case, because the assignment below never runs.
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.ldid_ = byteString.toStringUtf8();
        }

        private void clearLdid() {
            // Resets to whatever the default instance holds, so a cleared field reads the same as
            // one that was never set.
            this.ldid_ = getDefaultInstance().getLdid();
        }

        public String getPkgname() {
            return this.pkgname_;
        }

        public ByteString getPkgnameBytes() {
            return ByteString.copyFromUtf8(this.pkgname_);
        }

        private void setPkgname(String str) {
            str.getClass();
            this.pkgname_ = str;
        }

        private void setPkgnameBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.pkgname_ = byteString.toStringUtf8();
        }

        private void clearPkgname() {
            this.pkgname_ = getDefaultInstance().getPkgname();
        }

        public String getImei() {
            return this.imei_;
        }

        public ByteString getImeiBytes() {
            return ByteString.copyFromUtf8(this.imei_);
        }

        private void setImei(String str) {
            str.getClass();
            this.imei_ = str;
        }

        private void setImeiBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.imei_ = byteString.toStringUtf8();
        }

        private void clearImei() {
            this.imei_ = getDefaultInstance().getImei();
        }

        public String getOaid() {
            return this.oaid_;
        }

        public ByteString getOaidBytes() {
            return ByteString.copyFromUtf8(this.oaid_);
        }

        private void setOaid(String str) {
            str.getClass();
            this.oaid_ = str;
        }

        private void setOaidBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.oaid_ = byteString.toStringUtf8();
        }

        private void clearOaid() {
            this.oaid_ = getDefaultInstance().getOaid();
        }

        public String getMac() {
            return this.mac_;
        }

        public ByteString getMacBytes() {
            return ByteString.copyFromUtf8(this.mac_);
        }

        private void setMac(String str) {
            str.getClass();
            this.mac_ = str;
        }

        private void setMacBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.mac_ = byteString.toStringUtf8();
        }

        private void clearMac() {
            this.mac_ = getDefaultInstance().getMac();
        }

        public long getLitm() {
            // Numeric getters return the raw primitive. Zero means either that the field was
            // cleared or that it was never set, and the message cannot tell these apart.
            return this.litm_;
        }

        private void setLitm(long j) {
            // Accepts any long, including negatives and Long.MIN_VALUE. No range check is made
            // here or in the Builder.
            this.litm_ = j;
        }

        private void clearLitm() {
            // Numeric fields reset to 0 directly instead of reading the default instance. This
            // gives the same result as the string clear methods, because the default's numeric
            // fields are also 0.
            this.litm_ = 0;
        }

        public long getHid() {
            return this.hid_;
        }

        private void setHid(long j) {
            this.hid_ = j;
        }

        private void clearHid() {
            this.hid_ = 0;
        }

        public long getSid() {
            return this.sid_;
        }

        private void setSid(long j) {
            this.sid_ = j;
        }

        private void clearSid() {
            this.sid_ = 0;
        }

        /**
         * atm is one of the four long fields (litm, hid, sid, atm). All four follow the same
         * unchecked get, set and clear pattern.
         */
        public long getAtm() {
            return this.atm_;
        }

        private void setAtm(long j) {
            this.atm_ = j;
        }

        private void clearAtm() {
            this.atm_ = 0;
        }

        public String getAtrb() {
            return this.atrb_;
        }

        public ByteString getAtrbBytes() {
            return ByteString.copyFromUtf8(this.atrb_);
        }

        private void setAtrb(String str) {
            str.getClass();
            this.atrb_ = str;
        }

        private void setAtrbBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.atrb_ = byteString.toStringUtf8();
        }

        private void clearAtrb() {
            this.atrb_ = getDefaultInstance().getAtrb();
        }

        public String getApkchn() {
            return this.apkchn_;
        }

        public ByteString getApkchnBytes() {
            return ByteString.copyFromUtf8(this.apkchn_);
        }

        private void setApkchn(String str) {
            str.getClass();
            this.apkchn_ = str;
        }

        private void setApkchnBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.apkchn_ = byteString.toStringUtf8();
        }

        private void clearApkchn() {
            this.apkchn_ = getDefaultInstance().getApkchn();
        }

        public int getAvcode() {
            return this.avcode_;
        }

        /**
         * Stores any int without validation. The same holds for ovcode, cntv, ntv and svcode.
         */
        private void setAvcode(int i) {
            this.avcode_ = i;
        }

        private void clearAvcode() {
            this.avcode_ = 0;
        }

        public int getOvcode() {
            return this.ovcode_;
        }

        private void setOvcode(int i) {
            this.ovcode_ = i;
        }

        private void clearOvcode() {
            this.ovcode_ = 0;
        }

        public String getRomver() {
            return this.romver_;
        }

        public ByteString getRomverBytes() {
            return ByteString.copyFromUtf8(this.romver_);
        }

        private void setRomver(String str) {
            str.getClass();
            this.romver_ = str;
        }

        private void setRomverBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.romver_ = byteString.toStringUtf8();
        }

        private void clearRomver() {
            this.romver_ = getDefaultInstance().getRomver();
        }

        public String getRomn() {
            return this.romn_;
        }

        public ByteString getRomnBytes() {
            return ByteString.copyFromUtf8(this.romn_);
        }

        private void setRomn(String str) {
            str.getClass();
            this.romn_ = str;
        }

        private void setRomnBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.romn_ = byteString.toStringUtf8();
        }

        private void clearRomn() {
            this.romn_ = getDefaultInstance().getRomn();
        }

        public String getMaker() {
            return this.maker_;
        }

        public ByteString getMakerBytes() {
            return ByteString.copyFromUtf8(this.maker_);
        }

        private void setMaker(String str) {
            str.getClass();
            this.maker_ = str;
        }

        private void setMakerBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.maker_ = byteString.toStringUtf8();
        }

        private void clearMaker() {
            this.maker_ = getDefaultInstance().getMaker();
        }

        public String getModel() {
            return this.model_;
        }

        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(this.model_);
        }

        private void setModel(String str) {
            str.getClass();
            this.model_ = str;
        }

        private void setModelBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.model_ = byteString.toStringUtf8();
        }

        private void clearModel() {
            this.model_ = getDefaultInstance().getModel();
        }

        public String getAnid() {
            return this.anid_;
        }

        public ByteString getAnidBytes() {
            return ByteString.copyFromUtf8(this.anid_);
        }

        private void setAnid(String str) {
            str.getClass();
            this.anid_ = str;
        }

        private void setAnidBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.anid_ = byteString.toStringUtf8();
        }

        private void clearAnid() {
            this.anid_ = getDefaultInstance().getAnid();
        }

        public int getCntv() {
            return this.cntv_;
        }

        private void setCntv(int i) {
            this.cntv_ = i;
        }

        private void clearCntv() {
            this.cntv_ = 0;
        }

        public int getNtv() {
            return this.ntv_;
        }

        private void setNtv(int i) {
            this.ntv_ = i;
        }

        private void clearNtv() {
            this.ntv_ = 0;
        }

        /**
         * cc keeps the same null and UTF-8 rules as the other string fields, even though its tag
         * is two bytes on the wire.
         */
        public String getCc() {
            return this.cc_;
        }

        public ByteString getCcBytes() {
            return ByteString.copyFromUtf8(this.cc_);
        }

        private void setCc(String str) {
            str.getClass();
            this.cc_ = str;
        }

        private void setCcBytes(ByteString byteString) {
            GeneratedMessageLite.checkByteStringIsUtf8(byteString);
            this.cc_ = byteString.toStringUtf8();
        }

        private void clearCc() {
            this.cc_ = getDefaultInstance().getCc();
        }

        public int getSvcode() {
            return this.svcode_;
        }

        private void setSvcode(int i) {
            this.svcode_ = i;
        }

        private void clearSvcode() {
            this.svcode_ = 0;
        }

        /**
         * Parses the buffer's remaining bytes as one complete message. Malformed input raises
         * InvalidProtocolBufferException instead of returning a partly filled message.
         */
        public static CommonParams parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        /**
         * This overload and the other registry overloads pass the registry through to the runtime.
         * registerAllExtensions above adds nothing to a registry.
         */
        public static CommonParams parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static CommonParams parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static CommonParams parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        /**
         * Treats the whole array as one message. Trailing bytes from another message would be read
         * as extra fields, not ignored.
         */
        public static CommonParams parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static CommonParams parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end as one message. Use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static CommonParams parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CommonParams parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes. This lets several
         * messages be read one after another from the same stream.
         */
        public static CommonParams parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static CommonParams parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads from a stream the caller already wraps. Other data the caller reads from the same
         * CodedInputStream must come after this message.
         */
        public static CommonParams parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static CommonParams parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        /**
         * Starts a Builder whose values equal DEFAULT_INSTANCE's, meaning every field is empty or
         * zero.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        /**
         * Starts a Builder pre-filled with commonParams's values. The given message itself is
         * never changed by later setter calls, because the Builder writes only after copyOnWrite.
         */
        public static Builder newBuilder(CommonParams commonParams) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(commonParams);
        }

        /**
         * Mutable front end for CommonParams. Reads go straight to the wrapped instance, and each
         * write first calls copyOnWrite, then the message's private mutator, then returns this so
         * calls can be chained.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<CommonParams, Builder> implements CommonParamsOrBuilder {
            /**
             * Reads do not call copyOnWrite, because returning a value never changes the instance
             * the Builder may share with a built message.
             */
            public String getLdid() {
                return this.instance.getLdid();
            }

            public ByteString getLdidBytes() {
                return this.instance.getLdidBytes();
            }

            public Builder setLdid(String str) {
                // Must run before the mutation. It gives the Builder its own instance, so a
                // message already returned by build() keeps its values. Calling the private setter
                // first would change that message too.
                copyOnWrite();
                ((CommonParams) this.instance).setLdid(str);
                return this;
            }

            /**
             * Invalid UTF-8 throws inside the message's setter after copyOnWrite has run. The
             * Builder then holds its own copy, but its values are unchanged.
             */
            public Builder setLdidBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setLdidBytes(byteString);
                return this;
            }

            public Builder clearLdid() {
                copyOnWrite();
                ((CommonParams) this.instance).clearLdid();
                return this;
            }

            public String getPkgname() {
                return this.instance.getPkgname();
            }

            public ByteString getPkgnameBytes() {
                return this.instance.getPkgnameBytes();
            }

            public Builder setPkgname(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setPkgname(str);
                return this;
            }

            public Builder setPkgnameBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setPkgnameBytes(byteString);
                return this;
            }

            public Builder clearPkgname() {
                copyOnWrite();
                ((CommonParams) this.instance).clearPkgname();
                return this;
            }

            public String getImei() {
                return this.instance.getImei();
            }

            public ByteString getImeiBytes() {
                return this.instance.getImeiBytes();
            }

            public Builder setImei(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setImei(str);
                return this;
            }

            public Builder setImeiBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setImeiBytes(byteString);
                return this;
            }

            public Builder clearImei() {
                copyOnWrite();
                ((CommonParams) this.instance).clearImei();
                return this;
            }

            public String getOaid() {
                return this.instance.getOaid();
            }

            public ByteString getOaidBytes() {
                return this.instance.getOaidBytes();
            }

            public Builder setOaid(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setOaid(str);
                return this;
            }

            public Builder setOaidBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setOaidBytes(byteString);
                return this;
            }

            public Builder clearOaid() {
                copyOnWrite();
                ((CommonParams) this.instance).clearOaid();
                return this;
            }

            public String getMac() {
                return this.instance.getMac();
            }

            public ByteString getMacBytes() {
                return this.instance.getMacBytes();
            }

            public Builder setMac(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setMac(str);
                return this;
            }

            public Builder setMacBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setMacBytes(byteString);
                return this;
            }

            public Builder clearMac() {
                copyOnWrite();
                ((CommonParams) this.instance).clearMac();
                return this;
            }

            public long getLitm() {
                return this.instance.getLitm();
            }

            /**
             * Same order as the string setters: copy first, then write. A long needs no null or
             * UTF-8 check, so this can't throw.
             */
            public Builder setLitm(long j) {
                copyOnWrite();
                ((CommonParams) this.instance).setLitm(j);
                return this;
            }

            public Builder clearLitm() {
                copyOnWrite();
                ((CommonParams) this.instance).clearLitm();
                return this;
            }

            public long getHid() {
                return this.instance.getHid();
            }

            public Builder setHid(long j) {
                copyOnWrite();
                ((CommonParams) this.instance).setHid(j);
                return this;
            }

            public Builder clearHid() {
                copyOnWrite();
                ((CommonParams) this.instance).clearHid();
                return this;
            }

            public long getSid() {
                return this.instance.getSid();
            }

            public Builder setSid(long j) {
                copyOnWrite();
                ((CommonParams) this.instance).setSid(j);
                return this;
            }

            public Builder clearSid() {
                copyOnWrite();
                ((CommonParams) this.instance).clearSid();
                return this;
            }

            public long getAtm() {
                return this.instance.getAtm();
            }

            public Builder setAtm(long j) {
                copyOnWrite();
                ((CommonParams) this.instance).setAtm(j);
                return this;
            }

            public Builder clearAtm() {
                copyOnWrite();
                ((CommonParams) this.instance).clearAtm();
                return this;
            }

            public String getAtrb() {
                return this.instance.getAtrb();
            }

            public ByteString getAtrbBytes() {
                return this.instance.getAtrbBytes();
            }

            public Builder setAtrb(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setAtrb(str);
                return this;
            }

            public Builder setAtrbBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setAtrbBytes(byteString);
                return this;
            }

            public Builder clearAtrb() {
                copyOnWrite();
                ((CommonParams) this.instance).clearAtrb();
                return this;
            }

            public String getApkchn() {
                return this.instance.getApkchn();
            }

            public ByteString getApkchnBytes() {
                return this.instance.getApkchnBytes();
            }

            public Builder setApkchn(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setApkchn(str);
                return this;
            }

            public Builder setApkchnBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setApkchnBytes(byteString);
                return this;
            }

            public Builder clearApkchn() {
                copyOnWrite();
                ((CommonParams) this.instance).clearApkchn();
                return this;
            }

            public int getAvcode() {
                return this.instance.getAvcode();
            }

            public Builder setAvcode(int i) {
                copyOnWrite();
                ((CommonParams) this.instance).setAvcode(i);
                return this;
            }

            public Builder clearAvcode() {
                copyOnWrite();
                ((CommonParams) this.instance).clearAvcode();
                return this;
            }

            public int getOvcode() {
                return this.instance.getOvcode();
            }

            public Builder setOvcode(int i) {
                copyOnWrite();
                ((CommonParams) this.instance).setOvcode(i);
                return this;
            }

            public Builder clearOvcode() {
                copyOnWrite();
                ((CommonParams) this.instance).clearOvcode();
                return this;
            }

            public String getRomver() {
                return this.instance.getRomver();
            }

            public ByteString getRomverBytes() {
                return this.instance.getRomverBytes();
            }

            public Builder setRomver(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setRomver(str);
                return this;
            }

            public Builder setRomverBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setRomverBytes(byteString);
                return this;
            }

            public Builder clearRomver() {
                copyOnWrite();
                ((CommonParams) this.instance).clearRomver();
                return this;
            }

            public String getRomn() {
                return this.instance.getRomn();
            }

            public ByteString getRomnBytes() {
                return this.instance.getRomnBytes();
            }

            public Builder setRomn(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setRomn(str);
                return this;
            }

            public Builder setRomnBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setRomnBytes(byteString);
                return this;
            }

            public Builder clearRomn() {
                copyOnWrite();
                ((CommonParams) this.instance).clearRomn();
                return this;
            }

            public String getMaker() {
                return this.instance.getMaker();
            }

            public ByteString getMakerBytes() {
                return this.instance.getMakerBytes();
            }

            public Builder setMaker(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setMaker(str);
                return this;
            }

            public Builder setMakerBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setMakerBytes(byteString);
                return this;
            }

            public Builder clearMaker() {
                copyOnWrite();
                ((CommonParams) this.instance).clearMaker();
                return this;
            }

            public String getModel() {
                return this.instance.getModel();
            }

            public ByteString getModelBytes() {
                return this.instance.getModelBytes();
            }

            public Builder setModel(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setModel(str);
                return this;
            }

            public Builder setModelBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setModelBytes(byteString);
                return this;
            }

            public Builder clearModel() {
                copyOnWrite();
                ((CommonParams) this.instance).clearModel();
                return this;
            }

            public String getAnid() {
                return this.instance.getAnid();
            }

            public ByteString getAnidBytes() {
                return this.instance.getAnidBytes();
            }

            public Builder setAnid(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setAnid(str);
                return this;
            }

            public Builder setAnidBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setAnidBytes(byteString);
                return this;
            }

            public Builder clearAnid() {
                copyOnWrite();
                ((CommonParams) this.instance).clearAnid();
                return this;
            }

            public int getCntv() {
                return this.instance.getCntv();
            }

            /**
             * cntv, ntv and the other int setters follow the same copy-then-write order and return
             * this for chaining.
             */
            public Builder setCntv(int i) {
                copyOnWrite();
                ((CommonParams) this.instance).setCntv(i);
                return this;
            }

            public Builder clearCntv() {
                copyOnWrite();
                ((CommonParams) this.instance).clearCntv();
                return this;
            }

            public int getNtv() {
                return this.instance.getNtv();
            }

            public Builder setNtv(int i) {
                copyOnWrite();
                ((CommonParams) this.instance).setNtv(i);
                return this;
            }

            public Builder clearNtv() {
                copyOnWrite();
                ((CommonParams) this.instance).clearNtv();
                return this;
            }

            public String getCc() {
                return this.instance.getCc();
            }

            public ByteString getCcBytes() {
                return this.instance.getCcBytes();
            }

            public Builder setCc(String str) {
                copyOnWrite();
                ((CommonParams) this.instance).setCc(str);
                return this;
            }

            public Builder setCcBytes(ByteString byteString) {
                copyOnWrite();
                ((CommonParams) this.instance).setCcBytes(byteString);
                return this;
            }

            public Builder clearCc() {
                copyOnWrite();
                ((CommonParams) this.instance).clearCc();
                return this;
            }

            public int getSvcode() {
                return this.instance.getSvcode();
            }

            public Builder setSvcode(int i) {
                copyOnWrite();
                ((CommonParams) this.instance).setSvcode(i);
                return this;
            }

            public Builder clearSvcode() {
                copyOnWrite();
                ((CommonParams) this.instance).clearSvcode();
                return this;
            }

            /**
             * Private, so callers get a Builder only through newBuilder or dynamicMethod's
             * NEW_BUILDER case. super seeds it with the shared default instance.
             */
            private Builder() {
                super(CommonParams.DEFAULT_INSTANCE);
            }
        }

        /**
         * The callback the protobuf-lite runtime uses for type-specific work: creating instances
         * and builders, describing the fields, and supplying the default instance and parser. Any
         * request not matched below ends in UnsupportedOperationException.
         */
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    // A fresh, writable instance that the parser and copyOnWrite fill in. It is
                    // never DEFAULT_INSTANCE.
                    return new CommonParams();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Gives the runtime the field description it uses to read and write this
                    // message. The info string comes from ByteStringDecoder, and an empty Object
                    // array is passed alongside it.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Object[0]);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the first read skips the lock once a parser exists.
                    // The second read inside the lock stops two threads from each creating and
                    // publishing one.
                    Parser<CommonParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (CommonParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                // The parser builds each result from DEFAULT_INSTANCE, so parsed
                                // messages start with the same empty values as newBuilder().
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Always reports 1, meaning initialized, so build() and parsing never fail for
                    // unset fields.
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    // Nothing is stored, because the answer to GET_MEMOIZED_IS_INITIALIZED is
                    // fixed.
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the shared empty instance. Because CommonParams is immutable to outside code,
         * sharing it is harmless.
         */
        public static CommonParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so every caller
         * gets the same lazily created parser.
         */
        public static Parser<CommonParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
