/*
 * Defines three protobuf-lite message types: LogHbResp, LogHbRespData and LogHbParams. Each is
 * paired with a Builder that forwards every read to its wrapped instance and routes every write
 * through copyOnWrite to the message's private setters. LogHbResp nests one LogHbRespData and
 * LogHbParams nests one Common.CommonParams; both nested fields use null for absence and read back
 * as the other type's default instance when unset. Each message creates and registers one
 * DEFAULT_INSTANCE in its static block. Its static parseFrom, parseDelimitedFrom, newBuilder and
 * parser methods all start from that instance, while dynamicMethod answers the library's requests
 * for new instances, builders and a shared, lazily created parser.
 */
package com.b.w.ep.model.proto;

import decoder.ByteStringDecoder;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.nio.ByteBuffer;

/**
 * Holds the message classes and their read interfaces as nested types.
 */
public final class Hbeat {
  /**
   * No instances are needed, because every member is static or a nested type.
   */
  private Hbeat() {
  }

  /**
   * There are no extensions to add, so the given registry is left as it was; a registry can still
   * be passed to the parseFrom overloads that take one.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Message with three fields: a nested LogHbRespData (number 1), an int code (number 2) and a
   * string msg (number 3). Presence of code and msg is tracked in bitField0_, while presence of
   * data is tracked by data_ being non-null.
   */
  public static final class LogHbResp extends com.google.protobuf.GeneratedMessageLite<
        LogHbResp, LogHbResp.Builder> implements LogHbRespOrBuilder {

    /**
     * Null means unset; getData substitutes LogHbRespData's default instance so readers never see
     * null.
     */
    private LogHbRespData data_;
    /**
     * Meaningful together with bit 0x1 of bitField0_; after clearCode it holds 0 and the bit is
     * off.
     */
    private int code_;
    /**
     * Presence bits: 0x1 for code and 0x2 for msg. For example, setCode(7) then setMsg("a") gives
     * 3; a following clearCode leaves 2, so hasCode is false while hasMsg stays true.
     */
    private int bitField0_;
    /**
     * Starts non-null so getMsg returns a string even before setMsg is called.
     */
    private String msg_ = "";

    /**
     * Wire numbers of the three fields; serialized data from peers uses these numbers, so changing
     * one breaks reading data that is already encoded.
     */
    public static final int DATA_FIELD_NUMBER = 1;
    public static final int CODE_FIELD_NUMBER = 2;
    public static final int MSG_FIELD_NUMBER = 3;

    /**
     * Private so instances come only from DEFAULT_INSTANCE, the builder or the parser via
     * dynamicMethod.
     */
    private LogHbResp() {
    }

    /**
     * Mutable front for LogHbResp. Reads go straight to the wrapped instance, and each mutator
     * first calls copyOnWrite so a message already returned by build() is not altered by later
     * builder calls.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              LogHbResp, LogHbResp.Builder> implements LogHbRespOrBuilder {

      /**
       * Starts from DEFAULT_INSTANCE, so the static initializer must already have run; the library
       * makes a private copy on the first write.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasData() {
        return instance.hasData();
      }

      @Override
      public LogHbRespData getData() {
        return instance.getData();
      }

      public Builder setData(LogHbRespData value) {
        // Must come before the setter; without it the write could land on an instance shared with
        // a built message or with DEFAULT_INSTANCE.
        copyOnWrite();
        // A null value makes the message's setData throw NullPointerException, and data_ keeps its
        // previous value.
        instance.setData(value);
        return this;
      }

      public Builder setData(
              LogHbRespData.Builder builderForValue) {
        copyOnWrite();
        // Calls build() on the given builder at this point, so later changes to that builder are
        // not seen by this message unless setData is called again.
        instance.setData(builderForValue.build());
        return this;
      }

      public Builder mergeData(LogHbRespData value) {
        copyOnWrite();
        // Merges into an existing non-default value, otherwise just stores value; see
        // LogHbResp.mergeData.
        instance.mergeData(value);
        return this;
      }

      public Builder clearData() {
        copyOnWrite();
        // Afterwards hasData is false and getData returns the LogHbRespData default instance.
        instance.clearData();
        return this;
      }

      @Override
      public boolean hasCode() {
        return instance.hasCode();
      }

      @Override
      public int getCode() {
        return instance.getCode();
      }

      public LogHbResp.Builder setCode(int value) {
        copyOnWrite();
        // Also sets the presence bit, so even setCode(0) makes hasCode true.
        instance.setCode(value);
        return this;
      }

      public LogHbResp.Builder clearCode() {
        copyOnWrite();
        // Clears the presence bit and zeroes the value together.
        instance.clearCode();
        return this;
      }

      public boolean hasMsg() {
        return instance.hasMsg();
      }

      public String getMsg() {
        return instance.getMsg();
      }

      public com.google.protobuf.ByteString
          getMsgBytes() {
        // Encodes the current string on each call rather than returning a stored byte form.
        return instance.getMsgBytes();
      }

      public LogHbResp.Builder setMsg(String value) {
        copyOnWrite();
        // The message's setMsg rejects null with NullPointerException.
        instance.setMsg(value);
        return this;
      }

      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }

      public LogHbResp.Builder setMsgBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Bytes that are not valid UTF-8 cause an exception before msg or its presence bit change.
        instance.setMsgBytes(value);
        return this;
      }
    }

    /**
     * The library's single dispatch point for this message. It asks here for fresh mutable
     * instances, builders, the message layout info, the default instance and the parser; any other
     * request falls through to the UnsupportedOperationException at the end.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
              Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // The library uses this when parsing or copying on write, so it must return a new
          // object, never DEFAULT_INSTANCE.
          return new LogHbResp();
        }
        case NEW_BUILDER: {
          return new LogHbResp.Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          };
          String info = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Reads the volatile field once into a local, so when the parser already exists the fast
          // path costs a single volatile read.
          com.google.protobuf.Parser<LogHbResp> parser =
              PARSER;
          if (parser == null) {
            // Double-checked creation. The class lock and the second null check mean only one
            // parser is stored even if several threads arrive while PARSER is null; volatile makes
            // the stored parser visible to threads that skip the lock.
            synchronized (LogHbResp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<LogHbResp>(
                          DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Reports every instance as initialized, so build() and parsing never reject a LogHbResp
          // for missing fields.
          return Byte.valueOf((byte) 1);
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          // Nothing is memoized, because the answer above is the same for every instance.
          return null;
        }
      }
      // Reached only for a MethodToInvoke value that the switch does not handle.
      throw new UnsupportedOperationException();
    }
    private static final LogHbResp DEFAULT_INSTANCE;
    static {
      // Runs when the class is first initialized. The Builder constructor and every parseFrom
      // overload read DEFAULT_INSTANCE, so this must complete before either is used.
      LogHbResp defaultInstance = new LogHbResp();
      DEFAULT_INSTANCE = defaultInstance;
      // Registers the instance with the library so lookups of LogHbResp's default instance by
      // class find this object.
      GeneratedMessageLite.registerDefaultInstance(
        LogHbResp.class, defaultInstance);
    }

    public static LogHbResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LogHbResp> PARSER;

    public static LogHbResp parseFrom(
            java.nio.ByteBuffer data)
    throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parseFrom overload passes DEFAULT_INSTANCE to the inherited static parser of
      // GeneratedMessageLite. Malformed input ends in InvalidProtocolBufferException, or
      // IOException for streams, rather than a partial message.
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogHbResp parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws com.google.protobuf.InvalidProtocolBufferException {
      // The registry is passed through unchanged to the inherited parser.
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogHbResp parseFrom(
            com.google.protobuf.ByteString data)
    throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogHbResp parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbResp parseFrom(byte[] data)
    throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LogHbResp parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbResp parseFrom(java.io.InputStream input)
    throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogHbResp parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LogHbResp parseFrom(
            com.google.protobuf.CodedInputStream input)
    throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogHbResp parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Casts the library's result to this Builder, which the NEW_BUILDER case of dynamicMethod
      // creates.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LogHbResp prototype) {
      // The new builder starts with the prototype's field values merged onto the default instance.
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static LogHbResp parseDelimitedFrom(
            java.io.InputStream input)
            throws java.io.IOException {
      // Reads a varint length prefix and then that many bytes, so several messages can follow one
      // another on one stream; at end of stream it returns null instead of a message.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LogHbResp parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<LogHbResp> parser() {
      // Returns the same shared parser that dynamicMethod creates lazily under GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean hasCode() {
      // Tests bit 0x1 only, so a code explicitly set to 0 is still reported present.
      return ((bitField0_ & 0x00000001) != 0);
    }

    public int getCode() {
      // Returns 0 when unset, because clearCode and the default instance both leave code_ at 0;
      // use hasCode to tell unset from an explicit 0.
      return code_;
    }

    private void setCode(int value) {
      // Bit and value are updated together so that hasCode and getCode agree.
      bitField0_ |= 0x00000001;
      code_ = value;
    }

    private void clearCode() {
      // Clears only bit 0x1; for example, a bitField0_ of 3 becomes 2, leaving the msg bit intact.
      bitField0_ = (bitField0_ & ~0x00000001);
      code_ = 0;
    }

    public boolean hasData() {
      // Presence follows the reference, not bitField0_.
      return data_ != null;
    }

    public LogHbRespData getData() {
      // Never returns null; an unset field reads as LogHbRespData's default instance, whose ntype
      // and nvalue are 0.
      return data_ == null ? LogHbRespData.getDefaultInstance() : data_;
    }

    private void setData(LogHbRespData value) {
      // This call's only effect is to throw NullPointerException when value is null, before data_
      // is touched.
      value.getClass();
          data_ = value;
    }

    private void mergeData(LogHbRespData value) {
      value.getClass();
          // When data_ is unset or is the shared default instance there is nothing to merge into,
          // so value is stored by reference instead.
          if (data_ != null &&
            data_ != LogHbRespData.getDefaultInstance()) {
        // Copies data_ into a builder, merges value over it and keeps the result without an
        // initialization check, so data_ becomes a new object and the earlier one is not modified.
        data_ =
                LogHbRespData.newBuilder(data_).mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }
    }

    private void clearData() {
      // After this, hasData is false and getData falls back to the default instance.
      data_ = null;
    }

    private void setMsgBytes(
            com.google.protobuf.ByteString value) {
          // Validation comes first, so invalid UTF-8 throws and leaves both msg_ and the 0x2 bit
          // unchanged.
          checkByteStringIsUtf8(value);
          // Stores the decoded string; the bytes themselves are not kept, and getMsgBytes
          // re-encodes on demand.
          msg_ = value.toStringUtf8();
          bitField0_ |= 0x00000002;
    }

    private void clearMsg() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // Restores the default instance's msg value so getMsg stays non-null after clearing.
          msg_ = getDefaultInstance().getMsg();
    }

    public boolean hasMsg() {
      // Tests bit 0x2; setting msg to the default value still counts as present.
      return ((bitField0_ & 0x00000002) != 0);
    }
    private void setMsg(
            String value) {
      // Rejects null with NullPointerException before the bit is set, so a failed call leaves
      // hasMsg unchanged.
      value.getClass();
      bitField0_ |= 0x00000002;
      msg_ = value;
    }

    @Override
    public String getMsg() {
      return msg_;
    }

    public com.google.protobuf.ByteString
        getMsgBytes() {
      // Returns a new ByteString holding msg_ in UTF-8 on every call; callers that need it
      // repeatedly can keep the result.
      return com.google.protobuf.ByteString.copyFromUtf8(msg_);
    }
  }

  /**
   * Message with two int fields, ntype (number 1) and nvalue (number 2), and no presence tracking:
   * a field set to 0 reads the same as a cleared one.
   */
  public static final class LogHbRespData extends
          com.google.protobuf.GeneratedMessageLite<
                  LogHbRespData, LogHbRespData.Builder> implements
            LogHbRespDataOrBuilder {
    /**
     * Private so instances come only from DEFAULT_INSTANCE, the builder or the parser.
     */
    private LogHbRespData() {
    }

    public static final int NTYPE_FIELD_NUMBER = 1;
    /**
     * Reads 0 until set; no bit exists to tell an explicit 0 from unset.
     */
    private int ntype_;

    public int getNtype() {
      return ntype_;
    }
    /**
     * @param value The ntype to set.
     */
    private void setNtype(int value) {
      
      // Any int is stored unchecked, including negatives and 0.
      ntype_ = value;
    }

    private void clearNtype() {

      // Zeroing makes the field indistinguishable from one never set.
      ntype_ = 0;
    }

    public static final int NVALUE_FIELD_NUMBER = 2;
    private int nvalue_;
    /**
     * @return The nvalue.
     */
    @Override
    public int getNvalue() {
      return nvalue_;
    }
    /**
     * @param value The nvalue to set.
     */
    private void setNvalue(int value) {
      
      // As with ntype, any int is stored without a check or presence bit.
      nvalue_ = value;
    }

    private void clearNvalue() {

      nvalue_ = 0;
    }

    /**
     * Like LogHbResp's overloads, each parseFrom hands DEFAULT_INSTANCE to the inherited static
     * parser and throws on malformed input rather than returning a partial message.
     */
    public static LogHbRespData parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LogHbRespData parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbRespData parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LogHbRespData parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbRespData parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LogHbRespData parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbRespData parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogHbRespData parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LogHbRespData parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogHbRespData parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from DEFAULT_INSTANCE; the library makes a private copy on the first write.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LogHbRespData prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static LogHbRespData parseDelimitedFrom(
            java.io.InputStream input)
            throws java.io.IOException {
      // Returns null at end of stream, otherwise the next length-prefixed LogHbRespData.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LogHbRespData parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<LogHbRespData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Same dispatch as LogHbResp.dynamicMethod, answering with LogHbRespData's own instances,
     * builder and parser.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Must be a fresh object, since builders and parsers mutate what this returns.
          return new LogHbRespData();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          };
          String info =
                  "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The local copy keeps the fast path to one volatile read; the block below creates the
          // parser once under the class lock.
          com.google.protobuf.Parser<LogHbRespData> parser = PARSER;
          if (parser == null) {
            synchronized (LogHbRespData.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<LogHbRespData>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Every LogHbRespData counts as initialized, so the set request below has nothing to
          // record.
          return Byte.valueOf((byte) 1);
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final LogHbRespData DEFAULT_INSTANCE;
    static {
      // Must finish before any builder or parse call, because both start from DEFAULT_INSTANCE.
      LogHbRespData defaultInstance = new LogHbRespData();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
              LogHbRespData.class, defaultInstance);
    }

    public static LogHbRespData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Marked volatile so that a parser published by one thread under the lock in dynamicMethod is
     * seen fully built by others.
     */
    private static volatile com.google.protobuf.Parser<LogHbRespData> PARSER;

    /**
     * Builder for LogHbRespData; each setter or clear first calls copyOnWrite so messages already
     * taken with build() stay unchanged.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    LogHbRespData, Builder> implements
                    LogHbRespDataOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * @return The ntype.
       */
      @Override
      public int getNtype() {
        return instance.getNtype();
      }
      /**
       * @param value The ntype to set.
       * @return This builder for chaining.
       */
      public Builder setNtype(int value) {
        // Without this the write could reach an instance shared with DEFAULT_INSTANCE or with a
        // built message.
        copyOnWrite();
        instance.setNtype(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearNtype() {
        copyOnWrite();
        instance.clearNtype();
        return this;
      }

      /**
       * @return The nvalue.
       */
      @Override
      public int getNvalue() {
        return instance.getNvalue();
      }
      /**
       * @param value The nvalue to set.
       * @return This builder for chaining.
       */
      public Builder setNvalue(int value) {
        copyOnWrite();
        instance.setNvalue(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearNvalue() {
        copyOnWrite();
        instance.clearNvalue();
        return this;
      }
    }
  }

  /**
   * Read-only view shared by LogHbRespData and its Builder, so code can read ntype and nvalue from
   * either without building.
   */
  public interface LogHbRespDataOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The ntype.
     */
    int getNtype();

    /**
     * @return The nvalue.
     */
    int getNvalue();
  }

  /**
   * Read-only view shared by LogHbResp and its Builder; hasData and hasCode report presence, while
   * the plain getters return defaults when a field is unset.
   */
  public interface LogHbRespOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {

    boolean hasData();

    LogHbRespData getData();

    boolean hasCode();

    int getCode();

    /**
     * <code>optional string msg = 3;</code>
     * @return Whether the msg field is set.
     */
    boolean hasMsg();

    /**
     * <code>optional string msg = 3;</code>
     * @return The msg.
     */
    String getMsg();

    /**
     * Returns the msg string encoded as UTF-8.
     */
    com.google.protobuf.ByteString getMsgBytes();
  }

  /**
   * Message with a nested Common.CommonParams (number 1) and eight scalar fields numbered 2 to 9:
   * seven ints and the boolean bg. Only common has presence, tracked by common_ being non-null;
   * the scalars read as 0 or false until set.
   */
  public static final class LogHbParams extends
          com.google.protobuf.GeneratedMessageLite<
                  LogHbParams, LogHbParams.Builder> implements
          LogHbParamsOrBuilder {
    private LogHbParams() {
    }
    public static final int COMMON_FIELD_NUMBER = 1;
    /**
     * Null means unset; getCommon substitutes Common.CommonParams's default instance.
     */
    private Common.CommonParams common_;

    @Override
    public boolean hasCommon() {
      // Presence follows the reference, so setCommon with a non-null default-valued message still
      // counts as set.
      return common_ != null;
    }
    /**
     * @return The common.
     */
    @Override
    public Common.CommonParams getCommon() {
      // Never returns null.
      return common_ == null ? Common.CommonParams.getDefaultInstance() : common_;
    }

    private void setCommon(Common.CommonParams value) {
      // Throws NullPointerException for a null value before common_ changes.
      value.getClass();
      common_ = value;
    
    }

    private void mergeCommon(Common.CommonParams value) {
      value.getClass();
  // Merges only into an existing, non-default value; otherwise value is stored by reference.
  if (common_ != null &&
      common_ != Common.CommonParams.getDefaultInstance()) {
    // Builds a new object from common_ with value merged over it, skipping the initialization
    // check; the earlier object is not modified.
    common_ =
      Common.CommonParams.newBuilder(common_).mergeFrom(value).buildPartial();
  } else {
    common_ = value;
  }
  
    }

    /**
     * After this hasCommon is false and getCommon returns the default instance.
     */
    private void clearCommon() {  common_ = null;
    
    }

    public static final int CURTML_FIELD_NUMBER = 2;
    /**
     * Reads 0 until set; clearCurtml also restores 0, so the two cannot be told apart.
     */
    private int curtml_;

    @Override
    public int getCurtml() {
      return curtml_;
    }
    /**
     * @param value The curtml to set.
     */
    private void setCurtml(int value) {
      
      curtml_ = value;
    }

    private void clearCurtml() {

      curtml_ = 0;
    }

    public static final int SUMTML_FIELD_NUMBER = 3;
    private int sumtml_;

    @Override
    public int getSumtml() {
      return sumtml_;
    }
    /**
     * @param value The sumtml to set.
     */
    private void setSumtml(int value) {
      
      sumtml_ = value;
    }

    private void clearSumtml() {

      sumtml_ = 0;
    }

    public static final int BG_FIELD_NUMBER = 4;
    /**
     * Reads false until set and after clearBg.
     */
    private boolean bg_;

    @Override
    public boolean getBg() {
      return bg_;
    }
    /**
     * @param value The bg to set.
     */
    private void setBg(boolean value) {
      
      bg_ = value;
    }

    private void clearBg() {

      bg_ = false;
    }

    public static final int LCHTM_FIELD_NUMBER = 5;
    private int lchtm_;

    @Override
    public int getLchtm() {
      return lchtm_;
    }
    /**
     * @param value The lchtm to set.
     */
    private void setLchtm(int value) {
      lchtm_ = value;
    }

    private void clearLchtm() {

      lchtm_ = 0;
    }


    public static final int TS_FIELD_NUMBER = 6;
    /**
     * Plain int with no presence bit, like the other scalar fields here; any value is stored
     * unchecked.
     */
    private int ts_;

    @Override
    public int getTs() { return ts_; }
    /**
     * @param value The ts to set.
     */
    private void setTs(int value) {

      ts_ = value;
    }

    private void clearTs() {

      ts_ = 0;
    }

    public static final int STAYD_FIELD_NUMBER = 7;
    private int stayd_;

    @Override
    public int getStayd() {
      return stayd_;
    }
    /**
     * @param value The stayd to set.
     */
    private void setStayd(int value) {

      stayd_ = value;
    }

    private void clearStayd() {

      stayd_ = 0;
    }

    public static final int LISTAYD_FIELD_NUMBER = 8;
    private int listayd_;

    @Override
    public int getListayd() {
      return listayd_;
    }
    /**
     * @param value The listayd to set.
     */
    private void setListayd(int value) {

      listayd_ = value;
    }

    private void clearListayd() {

      listayd_ = 0;
    }
    public static final int GSUMTML_FIELD_NUMBER = 9;
    private int gsumtml_;

    @Override
    public int getGsumtml() {
      return gsumtml_;
    }
    /**
     * @param value The gsumtml to set.
     */
    private void setGsumtml(int value) {

      gsumtml_ = value;
    }

    private void clearGsumtml() {

      gsumtml_ = 0;
    }

    /**
     * Each parseFrom passes DEFAULT_INSTANCE to the inherited static parser; malformed input
     * throws rather than yielding a partial message.
     */
    public static LogHbParams parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LogHbParams parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbParams parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LogHbParams parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbParams parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LogHbParams parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogHbParams parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogHbParams parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LogHbParams parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LogHbParams parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from DEFAULT_INSTANCE; the first write through the builder makes a private copy.
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LogHbParams prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static LogHbParams parseDelimitedFrom(
            java.io.InputStream input)
            throws java.io.IOException {
      // Returns null at end of stream, otherwise the next length-prefixed LogHbParams.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LogHbParams parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<LogHbParams> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder for LogHbParams. Each getter forwards to the wrapped instance, and each setter or
     * clear calls copyOnWrite first, so messages already produced by build() are not changed by
     * later calls.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    LogHbParams, Builder> implements
            LogHbParamsOrBuilder {
      // Construct using LogHbParams.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasCommon() {
        return instance.hasCommon();
      }

      @Override
      public Common.CommonParams getCommon() {
        return instance.getCommon();
      }

      public Builder setCommon(Common.CommonParams value) {
        copyOnWrite();
        instance.setCommon(value);
        return this;
      }

      public Builder setCommon(
              Common.CommonParams.Builder builderForValue) {
        copyOnWrite();
        // Calls build() on the given builder at this point, so later edits to that builder do not
        // reach this message.
        instance.setCommon(builderForValue.build());
        return this;
      }

      public Builder mergeCommon(Common.CommonParams value) {
        copyOnWrite();
        // See LogHbParams.mergeCommon: merges into an existing non-default value, otherwise stores
        // value.
        instance.mergeCommon(value);
        return this;
      }

      public Builder clearCommon() {  copyOnWrite();
        // Afterwards hasCommon is false and getCommon returns the default instance.
        instance.clearCommon();
        return this;
      }

      @Override

      public int getCurtml() {
        return instance.getCurtml();
      }
      /**
       * @param value The curtml to set.
       * @return This builder for chaining.
       */
      public Builder setCurtml(int value) {
        copyOnWrite();
        instance.setCurtml(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCurtml() {
        copyOnWrite();
        instance.clearCurtml();
        return this;
      }

      @Override
      public int getSumtml() {
        return instance.getSumtml();
      }
      /**
       * @param value The sumtml to set.
       * @return This builder for chaining.
       */
      public Builder setSumtml(int value) {
        copyOnWrite();
        instance.setSumtml(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSumtml() {
        copyOnWrite();
        instance.clearSumtml();
        return this;
      }

      @Override
      public boolean getBg() {
        return instance.getBg();
      }
      /**
       * @param value The bg to set.
       * @return This builder for chaining.
       */
      public Builder setBg(boolean value) {
        // copyOnWrite runs before the private setter, so a LogHbParams already built keeps its
        // earlier bg.
        copyOnWrite();
        instance.setBg(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearBg() {
        copyOnWrite();
        instance.clearBg();
        return this;
      }

      @Override
      public int getLchtm() {
        return instance.getLchtm();
      }
      /**
       * @param value The lchtm to set.
       * @return This builder for chaining.
       */
      public Builder setLchtm(int value) {
        copyOnWrite();
        instance.setLchtm(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearLchtm() {
        copyOnWrite();
        instance.clearLchtm();
        return this;
      }


      @Override
      public int getTs() {
        return instance.getTs();
      }
      /**
       * @param value The ts to set.
       * @return This builder for chaining.
       */
      public Builder setTs(int value) {
        copyOnWrite();
        instance.setTs(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTs() {
        copyOnWrite();
        instance.clearTs();
        return this;
      }

      @Override
      public int getStayd() {
        return instance.getStayd();
      }
      /**
       * @param value The stayd to set.
       * @return This builder for chaining.
       */
      public Builder setStayd(int value) {
        copyOnWrite();
        instance.setStayd(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStayd() {
        copyOnWrite();
        instance.clearStayd();
        return this;
      }

      @Override
      public int getListayd() {
        return instance.getListayd();
      }
      /**
       * @param value The listayd to set.
       * @return This builder for chaining.
       */
      public Builder setListayd(int value) {
        copyOnWrite();
        instance.setListayd(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearListayd() {
        copyOnWrite();
        instance.clearListayd();
        return this;
      }

      @Override
      public int getGsumtml() {
        return instance.getGsumtml();
      }
      /**
       * @param value The gsumtml to set.
       * @return This builder for chaining.
       */
      public Builder setGsumtml(int value) {
        copyOnWrite();
        instance.setGsumtml(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearGsumtml() {
        copyOnWrite();
        instance.clearGsumtml();
        return this;
      }
    }

    /**
     * Dispatch for LogHbParams as for the other messages: new instances, builders, layout info,
     * the default instance and a lazily created shared parser; any other request throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LogHbParams();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          };
          String info =
                  "" +
                          "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<LogHbParams> parser = PARSER;
          // Same double-checked creation as the other messages: lock on LogHbParams.class and a
          // second null check, so only one parser is stored.
          if (parser == null) {
            synchronized (LogHbParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<LogHbParams>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // Reported as initialized in every case, so build() does not fail when common is unset.
          return Byte.valueOf((byte) 1);
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }
    private static final LogHbParams DEFAULT_INSTANCE;
    static {
      // Must complete before builders or parsers are used, since both start from DEFAULT_INSTANCE.
      LogHbParams defaultInstance = new LogHbParams();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
              LogHbParams.class, defaultInstance);
    }

    public static LogHbParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Written once under the class lock in dynamicMethod; volatile makes it visible to readers
     * that skip the lock.
     */
    private static volatile com.google.protobuf.Parser<LogHbParams> PARSER;
  }


  /**
   * Read-only view shared by LogHbParams and its Builder; only common has a has method, so the
   * scalar getters return 0 or false when unset.
   */
  public interface LogHbParamsOrBuilder extends MessageLiteOrBuilder {

    boolean hasCommon();

    Common.CommonParams getCommon();

    int getCurtml();

    int getSumtml();

    boolean getBg();

    int getLchtm();

    int getTs();

    int getStayd();

    int getListayd();

    int getGsumtml();
  }

}
