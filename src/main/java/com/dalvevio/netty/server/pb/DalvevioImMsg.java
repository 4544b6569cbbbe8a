/*
 * Defines five protobuf message types: BaseMsg, HandShakeRes, FastConnRes, ResMsg and
 * BroadcastPush. Each is a read-only message class with a nested mutable Builder and an OrBuilder
 * interface that both of them implement. All five share one file descriptor, which the static
 * initializer at the end builds. Bytes come in through a static parseFrom overload, which hands a
 * CodedInputStream to the type's PARSER. The parser's private constructor reads tagged fields into
 * private fields and keeps unrecognised ones in unknownFields, and writeTo and getSerializedSize
 * walk the same fields back out, skipping empty strings and zero numbers. Every getDescriptor and
 * internalGetFieldAccessorTable reads statics that the outer class's static initializer fills, so
 * that initializer must complete before any of these types can be described or reflectively
 * accessed.
 */
package com.dalvevio.netty.server.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder class. Its private constructor keeps callers from creating it, so it serves only to group
 * the message types, the descriptor statics and the static initializer that fills them.
 */
public final class DalvevioImMsg {

  private DalvevioImMsg() {
  }

  /**
   * The body is empty, so this overload adds nothing to the registry it is given. Parsing with
   * that registry therefore behaves exactly as it would without it.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast selects the ExtensionRegistryLite overload instead of calling this method again.
    // Because ExtensionRegistry extends the lite type, the cast is a plain upcast and cannot fail.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  /**
   * Returns the descriptor stored by the static initializer below. It is complete once class
   * initialization of DalvevioImMsg has finished.
   */
  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }

  /**
   * Protobuf type {@code BaseMsg}
   */
  public static final class BaseMsg extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:BaseMsg)
      BaseMsgOrBuilder {
    /**
     * Field numbers for the seven fields. The parsing constructor's tags are derived from them as
     * number * 8 + wire type, so field 1 as a string gives tag 10 and field 4 as a varint gives
     * tag 32. hashCode mixes each number in before its value, so equal values stored in different
     * fields still hash apart.
     */
    public static final int DEVICEID_FIELD_NUMBER = 1;
    public static final int PLATFORM_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    public static final int CLIENTTIME_FIELD_NUMBER = 4;
    public static final int NETSTAT_FIELD_NUMBER = 5;
    public static final int ROOMID_FIELD_NUMBER = 6;
    public static final int TOKEN_FIELD_NUMBER = 7;
    private static final long serialVersionUID = 0L;
    /**
     * Shared instance with every field at its default: strings empty and numbers zero. It is
     * created during class initialization by the no-arg constructor. toBuilder and
     * Builder.mergeFrom compare against it by identity to skip copying.
     */
    private static final BaseMsg DEFAULT_INSTANCE = new BaseMsg();
    /**
     * Parsing entry point used by every parseFrom overload and by
     * Builder.mergeFrom(CodedInputStream). parsePartialFrom only runs the stream constructor
     * below. The AbstractParser parseFrom methods add an isInitialized check on top, and that
     * check always passes for this type.
     */
    private static final Parser<BaseMsg>
        PARSER = new AbstractParser<BaseMsg>() {
      @Override
      public BaseMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new BaseMsg(input, extensionRegistry);
      }
    };

    /**
     * Each string field holds either a String or a UTF-8 ByteString. The getters convert on demand
     * and store the converted form back, so the field's runtime type can change after construction
     * while its text stays the same. volatile makes a stored conversion visible to other threads
     * that read the field later.
     */
    private volatile Object deviceId_;
    private volatile Object platform_;
    private volatile Object version_;
    /**
     * Numeric fields default to Java's zero, which writeTo treats the same as an absent field.
     */
    private long clientTime_;
    private volatile Object netstat_;
    private int roomId_;
    private volatile Object token_;
    /**
     * Cache for isInitialized. The value -1 means not yet checked, and 1 means checked with the
     * result true.
     */
    private byte memoizedIsInitialized = -1;

    // Use BaseMsg.newBuilder() to construct.
    private BaseMsg(GeneratedMessageV3.Builder<?> builder) {
      // Used by Builder.buildPartial, which copies each field in right after this call returns.
      // The base constructor takes over the builder's unknown fields.
      super(builder);
    }

    /**
     * Starts each string field as an empty String. If a field were left null, the getters'
     * instanceof test would fail and the ByteString branch would then throw a
     * NullPointerException.
     */
    private BaseMsg() {
      deviceId_ = "";
      platform_ = "";
      version_ = "";
      netstat_ = "";
      token_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      // Holds the tags the parser did not recognise, or the builder's unknown fields. They survive
      // a parse-then-write round trip because writeTo emits them last.
      return this.unknownFields;
    }

    private BaseMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from the defaults, so any field missing from the input reads back as an empty
      // string or zero.
      this();
      // A null registry is rejected before any byte is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Collects fields with unrecognised numbers or unexpected wire types. The finally block
      // attaches them to the message even when parsing fails part way.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        // Reads one tag per pass. A repeated field number simply overwrites the earlier value, so
        // for duplicates the last occurrence wins.
        while (!done) {
          // readTag returns 0 at the end of input. Any other value packs the field number and wire
          // type as number * 8 + type.
          int tag = input.readTag();
          switch (tag) {
            // End of input means the message is complete, and every field not seen keeps its
            // default.
            case 0:
              done = true;
              break;
            default: {
              // Handles any tag not matched by a case below. This includes a known number sent
              // with the wrong wire type: roomId sent length-delimited arrives as tag 50 instead
              // of 48 and is kept in unknownFields rather than in roomId_. parseUnknownField
              // returns false on an end-group tag, which also ends the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2, length-delimited. readStringRequireUtf8 rejects
            // bytes that are not valid UTF-8 with InvalidProtocolBufferException, so after parsing
            // the string fields hold decoded text only.
            case 10: {
              String s = input.readStringRequireUtf8();

              deviceId_ = s;
              break;
            }
            // Tag 18 is field 2 (2 * 8 + 2), also read as a UTF-8 string.
            case 18: {
              String s = input.readStringRequireUtf8();

              platform_ = s;
              break;
            }
            // Tag 26 is field 3 (3 * 8 + 2), the version string.
            case 26: {
              String s = input.readStringRequireUtf8();

              version_ = s;
              break;
            }
            // Tag 32 is field 4 with wire type 0, a varint holding a signed 64-bit value. Negative
            // values take the full 10 varint bytes on the wire.
            case 32: {

              clientTime_ = input.readInt64();
              break;
            }
            // Tag 42 is field 5 (5 * 8 + 2), read as a UTF-8 string.
            case 42: {
              String s = input.readStringRequireUtf8();

              netstat_ = s;
              break;
            }
            // Tag 48 is field 6, a varint. readInt32 keeps the low 32 bits, so a negative int32
            // that was written sign-extended to 10 bytes reads back as the same negative int.
            case 48: {

              roomId_ = input.readInt32();
              break;
            }
            // Tag 58 is field 7 (7 * 8 + 2), the token string.
            case 58: {
              String s = input.readStringRequireUtf8();

              token_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The exception carries this partly filled message. A caller such as Builder.mergeFrom can
        // therefore still merge the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other IO failures are wrapped, so this constructor only throws
        // InvalidProtocolBufferException and still attaches the partial message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so an unfinished message attached to an exception also
        // has its unknown fields set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Returns the entry that the outer static initializer takes from index 0 of the file
      // descriptor's message types.
      return DalvevioImMsg.internal_static_BaseMsg_descriptor;
    }

    public static BaseMsg getDefaultInstance() {
      // The same object that the empty-input parse, toBuilder's identity check and the clear
      // methods' defaults refer to.
      return DEFAULT_INSTANCE;
    }

    public static Parser<BaseMsg> parser() {
      return PARSER;
    }

    public static BaseMsg parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Parses the whole buffer as one BaseMsg and throws InvalidProtocolBufferException on
      // malformed data. An empty buffer yields a message equal to the default instance, because
      // readTag returns 0 at once.
      return PARSER.parseFrom(data);
    }

    public static BaseMsg parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // The registry must not be null, because the parsing constructor throws NullPointerException
      // for a null registry.
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BaseMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Same as the ByteBuffer overload. A ByteString that ends in the middle of a field fails
      // with InvalidProtocolBufferException rather than returning a partial message.
      return PARSER.parseFrom(data);
    }

    public static BaseMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BaseMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      // Parses the full array. Trailing bytes that form valid tags are read as more fields, which
      // may overwrite earlier values or land in unknownFields.
      return PARSER.parseFrom(data);
    }

    public static BaseMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BaseMsg parseFrom(InputStream input)
        throws IOException {
      // parseWithIOException unwraps the library's wrapping, so a failure of the underlying stream
      // surfaces as its original IOException. Reading continues until the stream ends.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static BaseMsg parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint byte count and then exactly that many bytes, so several messages can be read
     * one after another from one stream. At a clean end of stream it returns null instead of
     * throwing.
     */
    public static BaseMsg parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static BaseMsg parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static BaseMsg parseFrom(
        CodedInputStream input)
        throws IOException {
      // Reads until the CodedInputStream reports end of input. If other data follows this message,
      // the caller must first push a limit on the stream.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static BaseMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static BaseMsg.Builder newBuilder() {
      // Returns an empty builder. toBuilder on the default instance skips merging, so no field
      // copying happens here.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static BaseMsg.Builder newBuilder(BaseMsg prototype) {
      // Starts from an empty builder and merges the prototype into it. Only the prototype's
      // non-empty strings, non-zero numbers and unknown fields are copied, which together cover
      // everything writeTo would emit for it.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Parser<BaseMsg> getParserForType() {
      // Instance access to the same PARSER, used by library code that has only a message instance.
      return PARSER;
    }

    @Override
    public BaseMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds the reflective accessors for BaseMsg and its Builder by name, the first time this is
      // called. setField, getField and similar descriptor-driven calls go through this table, so
      // renaming a getter or setter breaks them at run time rather than at compile time.
      return DalvevioImMsg.internal_static_BaseMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              BaseMsg.class, BaseMsg.Builder.class);
    }

    /**
     * <pre>
     * 设备ID
     * </pre>
     * <p>
     * <code>string deviceId = 1;</code>
     */
    public String getDeviceId() {
      // Returns the cached String directly. Otherwise it decodes the ByteString once and stores
      // the String, so later calls skip the decoding. Both forms hold the same text, so callers
      // cannot tell which was stored.
      Object ref = deviceId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        deviceId_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 设备ID
     * </pre>
     * <p>
     * <code>string deviceId = 1;</code>
     */
    public ByteString
    getDeviceIdBytes() {
      // Encodes the String to UTF-8 once and stores the ByteString. writeTo and getSerializedSize
      // call this method, so serialising a message converts each non-empty string field to bytes
      // and keeps that form.
      Object ref = deviceId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        deviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 设备类型
     * </pre>
     * <p>
     * <code>string platform = 2;</code>
     */
    public String getPlatform() {
      // Same conversion and caching as getDeviceId, applied to platform_.
      Object ref = platform_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        platform_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 设备类型
     * </pre>
     * <p>
     * <code>string platform = 2;</code>
     */
    public ByteString
    getPlatformBytes() {
      // Stores the encoded form of platform_ so that serialisation reuses it.
      Object ref = platform_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        platform_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 版本号
     * </pre>
     * <p>
     * <code>string version = 3;</code>
     */
    public String getVersion() {
      // Decodes version_ on first use and keeps the String.
      Object ref = version_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        version_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 版本号
     * </pre>
     * <p>
     * <code>string version = 3;</code>
     */
    public ByteString
    getVersionBytes() {
      // Encodes version_ on first use and keeps the ByteString.
      Object ref = version_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        version_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 客户端时间戳
     * </pre>
     * <p>
     * <code>int64 clientTime = 4;</code>
     */
    public long getClientTime() {
      // Zero when the field was absent from the input or was never set. There is no separate
      // presence flag, so the two cases look the same.
      return clientTime_;
    }

    /**
     * <pre>
     * 网络状态
     * </pre>
     * <p>
     * <code>string netstat = 5;</code>
     */
    public String getNetstat() {
      // Same caching as the other string getters, for netstat_.
      Object ref = netstat_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        netstat_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 网络状态
     * </pre>
     * <p>
     * <code>string netstat = 5;</code>
     */
    public ByteString
    getNetstatBytes() {
      // Keeps the UTF-8 form of netstat_ once computed.
      Object ref = netstat_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        netstat_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 房间号
     * </pre>
     * <p>
     * <code>int32 roomId = 6;</code>
     */
    public int getRoomId() {
      // Zero when absent, as with the other numeric fields. Negative values are kept as they are.
      return roomId_;
    }

    /**
     * <pre>
     * 房间token
     * </pre>
     * <p>
     * <code>string token = 7;</code>
     */
    public String getToken() {
      // Decodes token_ lazily and stores the result.
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        token_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 房间token
     * </pre>
     * <p>
     * <code>string token = 7;</code>
     */
    public ByteString
    getTokenBytes() {
      // Encodes token_ lazily. writeTo's emptiness check goes through here, so a message that is
      // only written still converts the field.
      Object ref = token_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        token_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    @Override
    public final boolean isInitialized() {
      // No field of this type is required, so the first call stores 1 and returns true. build()
      // and the parsers' initialization checks therefore do not fail for this type.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // Caches the result so that later calls return at the first test.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Writes fields in field-number order and omits empty strings and zero numbers, so the
      // default instance writes no bytes apart from unknown fields. getDeviceIdBytes also switches
      // deviceId_ to its ByteString form, so the writeString call that follows finds the bytes
      // ready.
      if (!getDeviceIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, deviceId_);
      }
      if (!getPlatformBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, platform_);
      }
      if (!getVersionBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, version_);
      }
      // A zero value is skipped, so a receiver cannot tell a client time of zero from a missing
      // one.
      if (clientTime_ != 0L) {
        output.writeInt64(4, clientTime_);
      }
      if (!getNetstatBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, netstat_);
      }
      // Only non-zero room ids are written. A negative id is written as a 10-byte varint.
      if (roomId_ != 0) {
        output.writeInt32(6, roomId_);
      }
      if (!getTokenBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, token_);
      }
      // Unknown fields go after the known ones and re-emit what the parser kept, in the order it
      // stored them.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize holds -1 until computed. The size is worked out once and cached, which holds
      // up because the message's values do not change after construction.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Each string costs a tag byte, a length varint and its UTF-8 bytes. For example, deviceId
      // "abc" adds 1 + 1 + 3 = 5 bytes.
      if (!getDeviceIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, deviceId_);
      }
      if (!getPlatformBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, platform_);
      }
      if (!getVersionBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, version_);
      }
      // An int64 costs a tag plus its varint. A value of 1700 takes 1 + 2 = 3 bytes, and any
      // negative value takes 1 + 10 = 11 bytes.
      if (clientTime_ != 0L) {
        size += CodedOutputStream
            .computeInt64Size(4, clientTime_);
      }
      if (!getNetstatBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, netstat_);
      }
      // Negative int32 values are sign-extended on the wire. So roomId -1 costs 1 + 10 = 11 bytes,
      // while roomId 5 costs 1 + 1 = 2 bytes.
      if (roomId_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(6, roomId_);
      }
      if (!getTokenBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, token_);
      }
      // Unknown fields are counted too, so the size matches exactly the bytes writeTo produces.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Identity shortcut. After it, an argument that is not a BaseMsg goes to the base class
      // comparison.
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof BaseMsg)) {
        return super.equals(obj);
      }
      BaseMsg other = (BaseMsg) obj;

      // Compares decoded Strings. One side holding a ByteString and the other a String still
      // matches when the text is the same.
      if (!getDeviceId()
          .equals(other.getDeviceId())) {
        return false;
      }
      if (!getPlatform()
          .equals(other.getPlatform())) {
        return false;
      }
      if (!getVersion()
          .equals(other.getVersion())) {
        return false;
      }
      // Numeric fields compare by value. Zero on both sides matches whether or not either side
      // ever set the field.
      if (getClientTime()
          != other.getClientTime()) {
        return false;
      }
      if (!getNetstat()
          .equals(other.getNetstat())) {
        return false;
      }
      if (getRoomId()
          != other.getRoomId()) {
        return false;
      }
      if (!getToken()
          .equals(other.getToken())) {
        return false;
      }
      // Unknown fields count too. Two messages with the same known values but different unparsed
      // extras are not equal.
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // memoizedHashCode holds 0 until computed. A hash that happens to come out as 0 is
      // recomputed on each call, but it always yields the same value.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor, then each field number followed by its value, using fixed
      // multipliers. int arithmetic wraps on overflow. For example, with running hash h, roomId 5
      // first gives h1 = 37 * h + 6 and then 53 * h1 + 5.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + DEVICEID_FIELD_NUMBER;
      hash = (53 * hash) + getDeviceId().hashCode();
      hash = (37 * hash) + PLATFORM_FIELD_NUMBER;
      hash = (53 * hash) + getPlatform().hashCode();
      hash = (37 * hash) + VERSION_FIELD_NUMBER;
      hash = (53 * hash) + getVersion().hashCode();
      hash = (37 * hash) + CLIENTTIME_FIELD_NUMBER;
      // Internal.hashLong folds the 64-bit value into an int by combining its high and low halves.
      hash = (53 * hash) + Internal.hashLong(
          getClientTime());
      hash = (37 * hash) + NETSTAT_FIELD_NUMBER;
      hash = (53 * hash) + getNetstat().hashCode();
      hash = (37 * hash) + ROOMID_FIELD_NUMBER;
      hash = (53 * hash) + getRoomId();
      hash = (37 * hash) + TOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getToken().hashCode();
      // Unknown fields are mixed in last, so the hash matches equals, which also compares them.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public BaseMsg.Builder newBuilderForType() {
      // Same as the static newBuilder(), which returns an empty builder.
      return newBuilder();
    }

    @Override
    public BaseMsg.Builder toBuilder() {
      // The default instance has nothing to copy, so it gets a plain new builder. Any other
      // instance is merged into a new builder, which copies its non-default fields and its unknown
      // fields.
      return this == DEFAULT_INSTANCE
          ? new BaseMsg.Builder() : new BaseMsg.Builder().mergeFrom(this);
    }

    @Override
    protected BaseMsg.Builder newBuilderForType(
        BuilderParent parent) {
      // This builder reports its changes to the given parent through onChanged.
      BaseMsg.Builder builder = new BaseMsg.Builder(parent);
      return builder;
    }

    /**
     * Protobuf type {@code BaseMsg}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<BaseMsg.Builder> implements
        // @@protoc_insertion_point(builder_implements:BaseMsg)
        BaseMsgOrBuilder {
      /**
       * These fields mirror the message's, including the String-or-ByteString storage and the same
       * defaults. They are not volatile.
       */
      private Object deviceId_ = "";
      private Object platform_ = "";
      private Object version_ = "";
      private long clientTime_;
      private Object netstat_ = "";
      private int roomId_;
      private Object token_ = "";

      // Construct using BaseMsg.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Passing the parent to the base class is what makes onChanged notify it.
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        // Points at the same descriptor entry as BaseMsg.getDescriptor.
        return DalvevioImMsg.internal_static_BaseMsg_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
        // Shares the message's accessor table, bound to both classes, so reflective setters on the
        // builder and getters on the message use one table.
        return DalvevioImMsg.internal_static_BaseMsg_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                BaseMsg.class, BaseMsg.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        if (BaseMsg.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public BaseMsg.Builder clear() {
        // super.clear() also resets the builder's unknown fields. The assignments below reset
        // every declared field to its default, so a cleared builder builds a message equal to the
        // default instance.
        super.clear();
        deviceId_ = "";

        platform_ = "";

        version_ = "";

        clientTime_ = 0L;

        netstat_ = "";

        roomId_ = 0;

        token_ = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return DalvevioImMsg.internal_static_BaseMsg_descriptor;
      }

      @Override
      public BaseMsg getDefaultInstanceForType() {
        // Used by the base builder, for example in clone, to get a fresh builder of the same type.
        return BaseMsg.getDefaultInstance();
      }

      @Override
      public BaseMsg build() {
        // isInitialized is always true for this type, so this check does not throw and build
        // returns the same result as buildPartial.
        BaseMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public BaseMsg buildPartial() {
        // Copies references, not contents. Strings and ByteStrings are immutable, so the new
        // message and this builder can share them, and later setter calls on the builder do not
        // affect the built message.
        BaseMsg result = new BaseMsg(this);
        result.deviceId_ = deviceId_;
        result.platform_ = platform_;
        result.version_ = version_;
        result.clientTime_ = clientTime_;
        result.netstat_ = netstat_;
        result.roomId_ = roomId_;
        result.token_ = token_;
        // Marks the builder clean for its parent, if it has one, so the next change notifies the
        // parent again.
        onBuilt();
        return result;
      }

      @Override
      public BaseMsg.Builder clone() {
        // The base clone builds a new builder and merges buildPartial() into it. Fields at their
        // default stay at their default, so the copy holds the same values.
        return (BaseMsg.Builder) super.clone();
      }

      @Override
      public BaseMsg.Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // Reflective setter. The cast only narrows the return type; the work goes through the
        // accessor table from internalGetFieldAccessorTable.
        return (BaseMsg.Builder) super.setField(field, value);
      }

      @Override
      public BaseMsg.Builder clearField(
          Descriptors.FieldDescriptor field) {
        // Reflective clear, resolved through the same accessor table.
        return (BaseMsg.Builder) super.clearField(field);
      }

      @Override
      public BaseMsg.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        // These types declare no oneof groups, so this only forwards to the base class for
        // interface completeness.
        return (BaseMsg.Builder) super.clearOneof(oneof);
      }

      @Override
      public BaseMsg.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        // None of the fields is repeated, so the base class is left to handle any call that names
        // one.
        return (BaseMsg.Builder) super.setRepeatedField(field, index, value);
      }

      @Override
      public BaseMsg.Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (BaseMsg.Builder) super.addRepeatedField(field, value);
      }

      @Override
      public BaseMsg.Builder mergeFrom(Message other) {
        // A BaseMsg goes to the typed merge below. Any other message goes through the base class's
        // reflective merge, which rejects a message of a different type.
        if (other instanceof BaseMsg) {
          return mergeFrom((BaseMsg) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public BaseMsg.Builder mergeFrom(BaseMsg other) {
        // Merging the default instance would change nothing, so the method returns early.
        if (other == BaseMsg.getDefaultInstance()) {
          return this;
        }
        // Only non-empty strings and non-zero numbers overwrite this builder's values. A field
        // that is empty or zero in the other message leaves the current value alone, so a merge
        // can never clear a field.
        if (!other.getDeviceId().isEmpty()) {
          // Copies the stored object, String or ByteString, without converting it.
          deviceId_ = other.deviceId_;
          onChanged();
        }
        if (!other.getPlatform().isEmpty()) {
          platform_ = other.platform_;
          onChanged();
        }
        if (!other.getVersion().isEmpty()) {
          version_ = other.version_;
          onChanged();
        }
        if (other.getClientTime() != 0L) {
          setClientTime(other.getClientTime());
        }
        if (!other.getNetstat().isEmpty()) {
          netstat_ = other.netstat_;
          onChanged();
        }
        // Example: if the builder has roomId 7 and the other message has roomId 0, the builder
        // keeps 7. If the other has roomId 9, it becomes 9 through setRoomId, which also calls
        // onChanged.
        if (other.getRoomId() != 0) {
          setRoomId(other.getRoomId());
        }
        if (!other.getToken().isEmpty()) {
          token_ = other.token_;
          onChanged();
        }
        // Unknown fields are merged, not replaced, so the extras from both sides end up in the
        // builder.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Nothing is required, so a builder in any state can be built.
        return true;
      }

      @Override
      public BaseMsg.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // If parsing fails, the partly parsed message is taken from the exception and merged in
        // the finally block before the exception propagates. The builder therefore keeps every
        // field read before the bad byte.
        BaseMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (BaseMsg) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException if the stream itself failed, and
          // the parse exception otherwise.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * <pre>
       * 设备ID
       * </pre>
       * <p>
       * <code>string deviceId = 1;</code>
       */
      public String getDeviceId() {
        // Same lazy decoding as the message getter, with the instanceof test inverted. The decoded
        // String replaces the ByteString in the builder.
        Object ref = deviceId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          deviceId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 设备ID
       * </pre>
       * <p>
       * <code>string deviceId = 1;</code>
       */
      public ByteString
      getDeviceIdBytes() {
        // Encodes the builder's String once and keeps the bytes for later calls.
        Object ref = deviceId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          deviceId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 设备ID
       * </pre>
       * <p>
       * <code>string deviceId = 1;</code>
       */
      public BaseMsg.Builder setDeviceId(
          String value) {
        // A null is rejected. An empty string is accepted, and the built message then leaves the
        // field out on write.
        if (value == null) {
          throw new NullPointerException();
        }

        deviceId_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 设备ID
       * </pre>
       * <p>
       * <code>string deviceId = 1;</code>
       */
      public BaseMsg.Builder clearDeviceId() {

        // Resets to the default instance's value, an empty string, without checking the current
        // value.
        deviceId_ = getDefaultInstance().getDeviceId();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 设备ID
       * </pre>
       * <p>
       * <code>string deviceId = 1;</code>
       */
      public BaseMsg.Builder setDeviceIdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Rejects byte strings that are not valid UTF-8, so the stored bytes always decode to the
        // text getDeviceId later returns.
        checkByteStringIsUtf8(value);

        // Stores the ByteString itself. It is decoded only if getDeviceId is called.
        deviceId_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 设备类型
       * </pre>
       * <p>
       * <code>string platform = 2;</code>
       */
      public String getPlatform() {
        // Lazily decodes platform_ in the builder.
        Object ref = platform_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          platform_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 设备类型
       * </pre>
       * <p>
       * <code>string platform = 2;</code>
       */
      public ByteString
      getPlatformBytes() {
        Object ref = platform_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          platform_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 设备类型
       * </pre>
       * <p>
       * <code>string platform = 2;</code>
       */
      public BaseMsg.Builder setPlatform(
          String value) {
        // Null is rejected. Whatever String is passed is stored as it is.
        if (value == null) {
          throw new NullPointerException();
        }

        platform_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 设备类型
       * </pre>
       * <p>
       * <code>string platform = 2;</code>
       */
      public BaseMsg.Builder clearPlatform() {

        // Back to the empty default, which writeTo omits.
        platform_ = getDefaultInstance().getPlatform();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 设备类型
       * </pre>
       * <p>
       * <code>string platform = 2;</code>
       */
      public BaseMsg.Builder setPlatformBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Checks UTF-8 validity before storing the bytes.
        checkByteStringIsUtf8(value);

        platform_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 版本号
       * </pre>
       * <p>
       * <code>string version = 3;</code>
       */
      public String getVersion() {
        // Lazily decodes version_ in the builder.
        Object ref = version_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          version_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 版本号
       * </pre>
       * <p>
       * <code>string version = 3;</code>
       */
      public ByteString
      getVersionBytes() {
        Object ref = version_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          version_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 版本号
       * </pre>
       * <p>
       * <code>string version = 3;</code>
       */
      public BaseMsg.Builder setVersion(
          String value) {
        // Null is rejected, and any other String is stored.
        if (value == null) {
          throw new NullPointerException();
        }

        version_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 版本号
       * </pre>
       * <p>
       * <code>string version = 3;</code>
       */
      public BaseMsg.Builder clearVersion() {

        // Resets version to the empty default.
        version_ = getDefaultInstance().getVersion();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 版本号
       * </pre>
       * <p>
       * <code>string version = 3;</code>
       */
      public BaseMsg.Builder setVersionBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected before the bytes are stored.
        checkByteStringIsUtf8(value);

        version_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 客户端时间戳
       * </pre>
       * <p>
       * <code>int64 clientTime = 4;</code>
       */
      public long getClientTime() {
        return clientTime_;
      }

      /**
       * <pre>
       * 客户端时间戳
       * </pre>
       * <p>
       * <code>int64 clientTime = 4;</code>
       */
      public BaseMsg.Builder setClientTime(long value) {

        // Any long is accepted. Setting zero has the same effect on the wire as clearing the
        // field.
        clientTime_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 客户端时间戳
       * </pre>
       * <p>
       * <code>int64 clientTime = 4;</code>
       */
      public BaseMsg.Builder clearClientTime() {

        // Zero is the default, so the field is again left out on write.
        clientTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 网络状态
       * </pre>
       * <p>
       * <code>string netstat = 5;</code>
       */
      public String getNetstat() {
        // Lazily decodes netstat_ in the builder.
        Object ref = netstat_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          netstat_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 网络状态
       * </pre>
       * <p>
       * <code>string netstat = 5;</code>
       */
      public ByteString
      getNetstatBytes() {
        Object ref = netstat_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          netstat_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 网络状态
       * </pre>
       * <p>
       * <code>string netstat = 5;</code>
       */
      public BaseMsg.Builder setNetstat(
          String value) {
        // Null is rejected, and an empty value means the field is omitted on write.
        if (value == null) {
          throw new NullPointerException();
        }

        netstat_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 网络状态
       * </pre>
       * <p>
       * <code>string netstat = 5;</code>
       */
      public BaseMsg.Builder clearNetstat() {

        netstat_ = getDefaultInstance().getNetstat();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 网络状态
       * </pre>
       * <p>
       * <code>string netstat = 5;</code>
       */
      public BaseMsg.Builder setNetstatBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The bytes must be valid UTF-8.
        checkByteStringIsUtf8(value);

        netstat_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 房间号
       * </pre>
       * <p>
       * <code>int32 roomId = 6;</code>
       */
      public int getRoomId() {
        return roomId_;
      }

      /**
       * <pre>
       * 房间号
       * </pre>
       * <p>
       * <code>int32 roomId = 6;</code>
       */
      public BaseMsg.Builder setRoomId(int value) {

        // Any int is accepted. Negative ids are written as 10-byte varints.
        roomId_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 房间号
       * </pre>
       * <p>
       * <code>int32 roomId = 6;</code>
       */
      public BaseMsg.Builder clearRoomId() {

        // Zero is the default, and writeTo skips it.
        roomId_ = 0;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 房间token
       * </pre>
       * <p>
       * <code>string token = 7;</code>
       */
      public String getToken() {
        // Lazily decodes token_ in the builder.
        Object ref = token_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          token_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 房间token
       * </pre>
       * <p>
       * <code>string token = 7;</code>
       */
      public ByteString
      getTokenBytes() {
        Object ref = token_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          token_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 房间token
       * </pre>
       * <p>
       * <code>string token = 7;</code>
       */
      public BaseMsg.Builder setToken(
          String value) {
        // Null is rejected. The string is stored as given, and no other check is made.
        if (value == null) {
          throw new NullPointerException();
        }

        token_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 房间token
       * </pre>
       * <p>
       * <code>string token = 7;</code>
       */
      public BaseMsg.Builder clearToken() {

        // Resets the token to the empty default.
        token_ = getDefaultInstance().getToken();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 房间token
       * </pre>
       * <p>
       * <code>string token = 7;</code>
       */
      public BaseMsg.Builder setTokenBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Checks that the bytes are valid UTF-8 before they are stored.
        checkByteStringIsUtf8(value);

        token_ = value;
        onChanged();
        return this;
      }

      @Override
      public final BaseMsg.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set. This final override only narrows the return type.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final BaseMsg.Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merges into the existing unknown fields instead of replacing them.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:BaseMsg)
    }

  }

  /**
   * Read-side view implemented by both BaseMsg and its Builder, so code that only reads can accept
   * either one.
   */
  public interface BaseMsgOrBuilder extends
      // @@protoc_insertion_point(interface_extends:BaseMsg)
      MessageOrBuilder {

    /**
     * <pre>
     * 设备ID
     * </pre>
     * <p>
     * <code>string deviceId = 1;</code>
     */
    String getDeviceId();

    /**
     * <pre>
     * 设备ID
     * </pre>
     * <p>
     * <code>string deviceId = 1;</code>
     */
    ByteString
    getDeviceIdBytes();

    /**
     * <pre>
     * 设备类型
     * </pre>
     * <p>
     * <code>string platform = 2;</code>
     */
    String getPlatform();

    /**
     * <pre>
     * 设备类型
     * </pre>
     * <p>
     * <code>string platform = 2;</code>
     */
    ByteString
    getPlatformBytes();

    /**
     * <pre>
     * 版本号
     * </pre>
     * <p>
     * <code>string version = 3;</code>
     */
    String getVersion();

    /**
     * <pre>
     * 版本号
     * </pre>
     * <p>
     * <code>string version = 3;</code>
     */
    ByteString
    getVersionBytes();

    /**
     * <pre>
     * 客户端时间戳
     * </pre>
     * <p>
     * <code>int64 clientTime = 4;</code>
     */
    long getClientTime();

    /**
     * <pre>
     * 网络状态
     * </pre>
     * <p>
     * <code>string netstat = 5;</code>
     */
    String getNetstat();

    /**
     * <pre>
     * 网络状态
     * </pre>
     * <p>
     * <code>string netstat = 5;</code>
     */
    ByteString
    getNetstatBytes();

    /**
     * <pre>
     * 房间号
     * </pre>
     * <p>
     * <code>int32 roomId = 6;</code>
     */
    int getRoomId();

    /**
     * <pre>
     * 房间token
     * </pre>
     * <p>
     * <code>string token = 7;</code>
     */
    String getToken();

    /**
     * <pre>
     * 房间token
     * </pre>
     * <p>
     * <code>string token = 7;</code>
     */
    ByteString
    getTokenBytes();
  }

  /**
   * <pre>
   * 握手结果
   * </pre>
   * <p>
   * Protobuf type {@code HandShakeRes}
   */
  public static final class HandShakeRes extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:HandShakeRes)
      HandShakeResOrBuilder {
    /**
     * Four fields, all varints, with tags 8, 16, 24 and 32 (field number * 8 + 0).
     */
    public static final int CONNEXPIRETIME_FIELD_NUMBER = 1;
    public static final int HEARTBEATINTERVAL_FIELD_NUMBER = 2;
    public static final int HEARTBEATEXPIRETIME_FIELD_NUMBER = 3;
    public static final int SERVERTIME_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    /**
     * Instance with all four fields at zero. It is the result of parsing empty input and the
     * identity checked by toBuilder and mergeFrom.
     */
    private static final HandShakeRes DEFAULT_INSTANCE = new HandShakeRes();
    /**
     * Wraps the stream constructor for every parseFrom overload and for Builder.mergeFrom.
     */
    private static final Parser<HandShakeRes>
        PARSER = new AbstractParser<HandShakeRes>() {
      @Override
      public HandShakeRes parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new HandShakeRes(input, extensionRegistry);
      }
    };

    /**
     * All four fields are numeric and default to zero, so the no-arg constructor below needs no
     * assignments.
     */
    private long connExpireTime_;
    private int heartbeatInterval_;
    private int heartbeatExpireTime_;
    private long serverTime_;
    private byte memoizedIsInitialized = -1;

    // Use HandShakeRes.newBuilder() to construct.
    private HandShakeRes(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Java's zero defaults already match the wire defaults.
     */
    private HandShakeRes() {
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      // Returns the tags parsed but not recognised, which writeTo emits after the known fields.
      return this.unknownFields;
    }

    private HandShakeRes(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from all zeros, so any field missing from the input stays zero.
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Reads one tag per pass until it gets 0 at end of input. A repeated tag overwrites the
          // earlier value.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags, or known numbers with another wire type, go to unknownFields.
              // An end-group tag stops the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1, read as a signed 64-bit varint.
            case 8: {

              connExpireTime_ = input.readInt64();
              break;
            }
            // Tag 16 is field 2, read as int32, which keeps the low 32 bits of the varint.
            case 16: {

              heartbeatInterval_ = input.readInt32();
              break;
            }
            // Tag 24 is field 3, int32.
            case 24: {

              heartbeatExpireTime_ = input.readInt32();
              break;
            }
            // Tag 32 is field 4, int64.
            case 32: {

              serverTime_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so that callers can recover the fields read so far.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so any partial message also carries its unknown
        // fields.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Entry at index 1 of the file descriptor's message types, set by the outer static
      // initializer.
      return DalvevioImMsg.internal_static_HandShakeRes_descriptor;
    }

    public static HandShakeRes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<HandShakeRes> parser() {
      return PARSER;
    }

    public static HandShakeRes parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Empty input gives all-zero fields, equal to the default instance. Malformed input throws
      // InvalidProtocolBufferException.
      return PARSER.parseFrom(data);
    }

    public static HandShakeRes parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A null registry makes the parsing constructor throw NullPointerException.
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HandShakeRes parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static HandShakeRes parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HandShakeRes parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      // Trailing valid tags are parsed as more fields, and the last value for each field wins.
      return PARSER.parseFrom(data);
    }

    public static HandShakeRes parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HandShakeRes parseFrom(InputStream input)
        throws IOException {
      // Unwraps a stream failure back to its original IOException.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static HandShakeRes parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static HandShakeRes parseDelimitedFrom(InputStream input)
        throws IOException {
      // Expects a varint length prefix before the message bytes, and returns null at a clean end
      // of stream.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static HandShakeRes parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static HandShakeRes parseFrom(
        CodedInputStream input)
        throws IOException {
      // Reads to the end of the CodedInputStream, so a stream carrying more data must be limited
      // by the caller.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static HandShakeRes parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static HandShakeRes.Builder newBuilder() {
      // An empty builder, with nothing merged in.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static HandShakeRes.Builder newBuilder(HandShakeRes prototype) {
      // Copies only the prototype's non-zero fields and its unknown fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Parser<HandShakeRes> getParserForType() {
      return PARSER;
    }

    @Override
    public HandShakeRes getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds reflective accessors by the names listed in the static initializer.
      return DalvevioImMsg.internal_static_HandShakeRes_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              HandShakeRes.class, HandShakeRes.Builder.class);
    }

    /**
     * <pre>
     * 链接过期时间
     * </pre>
     * <p>
     * <code>int64 connExpireTime = 1;</code>
     */
    public long getConnExpireTime() {
      // Zero means the field was absent or was set to zero; there is no way to tell which.
      return connExpireTime_;
    }

    /**
     * <pre>
     * 心跳间隔
     * </pre>
     * <p>
     * <code>int32 heartbeatInterval = 2;</code>
     */
    public int getHeartbeatInterval() {
      // Zero when absent. Negative values pass through unchanged.
      return heartbeatInterval_;
    }

    /**
     * <pre>
     * 心跳过期时间
     * </pre>
     * <p>
     * <code>int32 heartbeatExpireTime = 3;</code>
     */
    public int getHeartbeatExpireTime() {
      // Plain read of the parsed or built value.
      return heartbeatExpireTime_;
    }

    /**
     * <pre>
     * 服务器时间戳
     * </pre>
     * <p>
     * <code>int64 serverTime = 4;</code>
     */
    public long getServerTime() {
      // Zero when absent from the input.
      return serverTime_;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so the first call caches 1 and the method returns true from then on.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Writes fields in number order and skips zeros. An all-zero message with no unknown fields
      // writes nothing.
      if (connExpireTime_ != 0L) {
        output.writeInt64(1, connExpireTime_);
      }
      if (heartbeatInterval_ != 0) {
        output.writeInt32(2, heartbeatInterval_);
      }
      if (heartbeatExpireTime_ != 0) {
        output.writeInt32(3, heartbeatExpireTime_);
      }
      if (serverTime_ != 0L) {
        output.writeInt64(4, serverTime_);
      }
      // Unknown fields follow the known ones.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Computed once and cached in memoizedSize. For example, heartbeatInterval 30 costs 2 bytes
      // (tag plus one varint byte), and a serverTime of about 1.7e12 needs 6 varint bytes plus the
      // tag, 7 in all.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (connExpireTime_ != 0L) {
        size += CodedOutputStream
            .computeInt64Size(1, connExpireTime_);
      }
      if (heartbeatInterval_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(2, heartbeatInterval_);
      }
      if (heartbeatExpireTime_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(3, heartbeatExpireTime_);
      }
      if (serverTime_ != 0L) {
        size += CodedOutputStream
            .computeInt64Size(4, serverTime_);
      }
      // Adds the unknown fields so the total matches writeTo's output.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof HandShakeRes)) {
        return super.equals(obj);
      }
      HandShakeRes other = (HandShakeRes) obj;

      // Compares all four numbers, then the unknown fields. A non-HandShakeRes argument goes to
      // the base class.
      if (getConnExpireTime()
          != other.getConnExpireTime()) {
        return false;
      }
      if (getHeartbeatInterval()
          != other.getHeartbeatInterval()) {
        return false;
      }
      if (getHeartbeatExpireTime()
          != other.getHeartbeatExpireTime()) {
        return false;
      }
      if (getServerTime()
          != other.getServerTime()) {
        return false;
      }
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor, then each field number with its value. The long fields are folded
      // to ints with Internal.hashLong.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + CONNEXPIRETIME_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getConnExpireTime());
      hash = (37 * hash) + HEARTBEATINTERVAL_FIELD_NUMBER;
      hash = (53 * hash) + getHeartbeatInterval();
      hash = (37 * hash) + HEARTBEATEXPIRETIME_FIELD_NUMBER;
      hash = (53 * hash) + getHeartbeatExpireTime();
      hash = (37 * hash) + SERVERTIME_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getServerTime());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public HandShakeRes.Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public HandShakeRes.Builder toBuilder() {
      // The default instance gets a bare builder; any other instance is merged into a new one.
      return this == DEFAULT_INSTANCE
          ? new HandShakeRes.Builder() : new HandShakeRes.Builder().mergeFrom(this);
    }

    @Override
    protected HandShakeRes.Builder newBuilderForType(
        BuilderParent parent) {
      // The new builder notifies the given parent through onChanged.
      HandShakeRes.Builder builder = new HandShakeRes.Builder(parent);
      return builder;
    }

    /**
     * <pre>
     * 握手结果
     * </pre>
     * <p>
     * Protobuf type {@code HandShakeRes}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<HandShakeRes.Builder> implements
        // @@protoc_insertion_point(builder_implements:HandShakeRes)
        HandShakeResOrBuilder {
      /**
       * Builder copies of the four numbers, starting at zero.
       */
      private long connExpireTime_;
      private int heartbeatInterval_;
      private int heartbeatExpireTime_;
      private long serverTime_;

      // Construct using HandShakeRes.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        return DalvevioImMsg.internal_static_HandShakeRes_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
        return DalvevioImMsg.internal_static_HandShakeRes_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                HandShakeRes.class, HandShakeRes.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        if (HandShakeRes.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public HandShakeRes.Builder clear() {
        // Also resets unknown fields in the base class. A cleared builder builds a message equal
        // to the default instance.
        super.clear();
        connExpireTime_ = 0L;

        heartbeatInterval_ = 0;

        heartbeatExpireTime_ = 0;

        serverTime_ = 0L;

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return DalvevioImMsg.internal_static_HandShakeRes_descriptor;
      }

      @Override
      public HandShakeRes getDefaultInstanceForType() {
        return HandShakeRes.getDefaultInstance();
      }

      @Override
      public HandShakeRes build() {
        // isInitialized is always true here, so build does not throw.
        HandShakeRes result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public HandShakeRes buildPartial() {
        // Copies the four values into a new message. Later builder changes do not reach it.
        HandShakeRes result = new HandShakeRes(this);
        result.connExpireTime_ = connExpireTime_;
        result.heartbeatInterval_ = heartbeatInterval_;
        result.heartbeatExpireTime_ = heartbeatExpireTime_;
        result.serverTime_ = serverTime_;
        onBuilt();
        return result;
      }

      @Override
      public HandShakeRes.Builder clone() {
        // The base class builds a copy from buildPartial.
        return (HandShakeRes.Builder) super.clone();
      }

      @Override
      public HandShakeRes.Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (HandShakeRes.Builder) super.setField(field, value);
      }

      @Override
      public HandShakeRes.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (HandShakeRes.Builder) super.clearField(field);
      }

      @Override
      public HandShakeRes.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (HandShakeRes.Builder) super.clearOneof(oneof);
      }

      @Override
      public HandShakeRes.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (HandShakeRes.Builder) super.setRepeatedField(field, index, value);
      }

      @Override
      public HandShakeRes.Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (HandShakeRes.Builder) super.addRepeatedField(field, value);
      }

      @Override
      public HandShakeRes.Builder mergeFrom(Message other) {
        // A HandShakeRes is merged field by field. Other messages go through the base class's
        // reflective merge.
        if (other instanceof HandShakeRes) {
          return mergeFrom((HandShakeRes) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public HandShakeRes.Builder mergeFrom(HandShakeRes other) {
        // Skips merging the default instance, since it has no values to copy.
        if (other == HandShakeRes.getDefaultInstance()) {
          return this;
        }
        // Non-zero values overwrite and zeros are ignored, so a merge cannot reset a field to
        // zero. Example: current heartbeatInterval 30 merged with 0 stays 30.
        if (other.getConnExpireTime() != 0L) {
          setConnExpireTime(other.getConnExpireTime());
        }
        if (other.getHeartbeatInterval() != 0) {
          setHeartbeatInterval(other.getHeartbeatInterval());
        }
        if (other.getHeartbeatExpireTime() != 0) {
          setHeartbeatExpireTime(other.getHeartbeatExpireTime());
        }
        if (other.getServerTime() != 0L) {
          setServerTime(other.getServerTime());
        }
        // Unknown fields from the other message are added to the builder's own.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public HandShakeRes.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        HandShakeRes parsedMessage = null;
        try {
          // On failure, the finally block still merges the fields parsed before the bad byte, and
          // then the exception propagates.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HandShakeRes) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * <pre>
       * 链接过期时间
       * </pre>
       * <p>
       * <code>int64 connExpireTime = 1;</code>
       */
      public long getConnExpireTime() {
        return connExpireTime_;
      }

      /**
       * <pre>
       * 链接过期时间
       * </pre>
       * <p>
       * <code>int64 connExpireTime = 1;</code>
       */
      public HandShakeRes.Builder setConnExpireTime(long value) {

        // Any long is accepted. Zero means the field is omitted on write.
        connExpireTime_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 链接过期时间
       * </pre>
       * <p>
       * <code>int64 connExpireTime = 1;</code>
       */
      public HandShakeRes.Builder clearConnExpireTime() {

        // Resets to zero and notifies the parent, if any.
        connExpireTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 心跳间隔
       * </pre>
       * <p>
       * <code>int32 heartbeatInterval = 2;</code>
       */
      public int getHeartbeatInterval() {
        return heartbeatInterval_;
      }

      /**
       * <pre>
       * 心跳间隔
       * </pre>
       * <p>
       * <code>int32 heartbeatInterval = 2;</code>
       */
      public HandShakeRes.Builder setHeartbeatInterval(int value) {

        // Stores the value unchecked. Negative values become 10-byte varints on write.
        heartbeatInterval_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 心跳间隔
       * </pre>
       * <p>
       * <code>int32 heartbeatInterval = 2;</code>
       */
      public HandShakeRes.Builder clearHeartbeatInterval() {

        heartbeatInterval_ = 0;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 心跳过期时间
       * </pre>
       * <p>
       * <code>int32 heartbeatExpireTime = 3;</code>
       */
      public int getHeartbeatExpireTime() {
        return heartbeatExpireTime_;
      }

      /**
       * <pre>
       * 心跳过期时间
       * </pre>
       * <p>
       * <code>int32 heartbeatExpireTime = 3;</code>
       */
      public HandShakeRes.Builder setHeartbeatExpireTime(int value) {

        // Stores the value unchecked.
        heartbeatExpireTime_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 心跳过期时间
       * </pre>
       * <p>
       * <code>int32 heartbeatExpireTime = 3;</code>
       */
      public HandShakeRes.Builder clearHeartbeatExpireTime() {

        heartbeatExpireTime_ = 0;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 服务器时间戳
       * </pre>
       * <p>
       * <code>int64 serverTime = 4;</code>
       */
      public long getServerTime() {
        return serverTime_;
      }

      /**
       * <pre>
       * 服务器时间戳
       * </pre>
       * <p>
       * <code>int64 serverTime = 4;</code>
       */
      public HandShakeRes.Builder setServerTime(long value) {

        // Any long is accepted, with no range check.
        serverTime_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 服务器时间戳
       * </pre>
       * <p>
       * <code>int64 serverTime = 4;</code>
       */
      public HandShakeRes.Builder clearServerTime() {

        // Resets serverTime to zero, the omitted default.
        serverTime_ = 0L;
        onChanged();
        return this;
      }

      @Override
      public final HandShakeRes.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final HandShakeRes.Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merges into the existing unknown-field set.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:HandShakeRes)
    }

  }

  /**
   * Read-side view shared by HandShakeRes and its Builder.
   */
  public interface HandShakeResOrBuilder extends
      // @@protoc_insertion_point(interface_extends:HandShakeRes)
      MessageOrBuilder {

    /**
     * <pre>
     * 链接过期时间
     * </pre>
     * <p>
     * <code>int64 connExpireTime = 1;</code>
     */
    long getConnExpireTime();

    /**
     * <pre>
     * 心跳间隔
     * </pre>
     * <p>
     * <code>int32 heartbeatInterval = 2;</code>
     */
    int getHeartbeatInterval();

    /**
     * <pre>
     * 心跳过期时间
     * </pre>
     * <p>
     * <code>int32 heartbeatExpireTime = 3;</code>
     */
    int getHeartbeatExpireTime();

    /**
     * <pre>
     * 服务器时间戳
     * </pre>
     * <p>
     * <code>int64 serverTime = 4;</code>
     */
    long getServerTime();
  }

  /**
   * <pre>
   * 秒连结果
   * </pre>
   * <p>
   * Protobuf type {@code FastConnRes}
   */
  public static final class FastConnRes extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:FastConnRes)
      FastConnResOrBuilder {
    /**
     * Four int32 fields with tags 8, 16, 24 and 32.
     */
    public static final int HEARTBEATINTERVAL_FIELD_NUMBER = 1;
    public static final int FIXEDCHANNEL_FIELD_NUMBER = 2;
    public static final int HEARTBEATOUTTIME_FIELD_NUMBER = 3;
    public static final int MSGOUTTIME_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    /**
     * All-zero instance, used for identity checks and as the result of parsing empty input.
     */
    private static final FastConnRes DEFAULT_INSTANCE = new FastConnRes();
    /**
     * Every parseFrom overload and Builder.mergeFrom reach the stream constructor through this
     * parser.
     */
    private static final Parser<FastConnRes>
        PARSER = new AbstractParser<FastConnRes>() {
      @Override
      public FastConnRes parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FastConnRes(input, extensionRegistry);
      }
    };

    /**
     * All four fields are int32 and default to zero.
     */
    private int heartbeatInterval_;
    private int fixedChannel_;
    private int heartbeatOutTime_;
    private int msgOutTime_;
    private byte memoizedIsInitialized = -1;

    // Use FastConnRes.newBuilder() to construct.
    private FastConnRes(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Field defaults come from Java's zero initialisation.
     */
    private FastConnRes() {
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private FastConnRes(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from zero defaults before reading.
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Reads tags until 0. Duplicate tags overwrite, so the last value wins.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unknown numbers and mismatched wire types are kept in unknownFields. An end-group
              // tag stops the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1, a varint read as int32.
            case 8: {

              heartbeatInterval_ = input.readInt32();
              break;
            }
            // Tag 16 is field 2.
            case 16: {

              fixedChannel_ = input.readInt32();
              break;
            }
            // Tag 24 is field 3.
            case 24: {

              heartbeatOutTime_ = input.readInt32();
              break;
            }
            // Tag 32 is field 4.
            case 32: {

              msgOutTime_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial message so that Builder.mergeFrom can keep what was read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Set on both success and failure.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Entry at index 2 of the file descriptor's message types.
      return DalvevioImMsg.internal_static_FastConnRes_descriptor;
    }

    public static FastConnRes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<FastConnRes> parser() {
      return PARSER;
    }

    public static FastConnRes parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Empty input gives all zeros. Malformed input throws InvalidProtocolBufferException.
      return PARSER.parseFrom(data);
    }

    public static FastConnRes parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FastConnRes parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FastConnRes parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FastConnRes parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static FastConnRes parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FastConnRes parseFrom(InputStream input)
        throws IOException {
      // Surfaces a stream failure as its original IOException.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static FastConnRes parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FastConnRes parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length and then the message, and returns null at a clean end of stream.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static FastConnRes parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FastConnRes parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static FastConnRes parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FastConnRes.Builder newBuilder() {
      // An empty builder.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static FastConnRes.Builder newBuilder(FastConnRes prototype) {
      // Merges the prototype's non-zero fields and unknown fields into an empty builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Parser<FastConnRes> getParserForType() {
      return PARSER;
    }

    @Override
    public FastConnRes getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds accessors by the names in the static initializer's list for this type.
      return DalvevioImMsg.internal_static_FastConnRes_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FastConnRes.class, FastConnRes.Builder.class);
    }

    /**
     * Field 1. Zero when absent.
     */
    public int getHeartbeatInterval() {
      return heartbeatInterval_;
    }

    /**
     * Field 2. Zero when absent; the value is read and written as a plain int32.
     */
    public int getFixedChannel() {
      return fixedChannel_;
    }

    /**
     * <pre>
     * 心跳过期时间
     * </pre>
     * <p>
     * <code>int32 heartbeatOutTime = 3;</code>
     */
    public int getHeartbeatOutTime() {
      // Field 3. Zero when absent.
      return heartbeatOutTime_;
    }

    /**
     * <pre>
     * 消息过期时间
     * </pre>
     * <p>
     * <code>int32 msgOutTime = 4;</code>
     */
    public int getMsgOutTime() {
      // Field 4. Zero when absent.
      return msgOutTime_;
    }

    @Override
    public final boolean isInitialized() {
      // Nothing is required, so the first call caches 1 and the method returns true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Writes fields in number order and skips zero values, so the default instance writes only
      // its unknown fields.
      if (heartbeatInterval_ != 0) {
        output.writeInt32(1, heartbeatInterval_);
      }
      if (fixedChannel_ != 0) {
        output.writeInt32(2, fixedChannel_);
      }
      if (heartbeatOutTime_ != 0) {
        output.writeInt32(3, heartbeatOutTime_);
      }
      if (msgOutTime_ != 0) {
        output.writeInt32(4, msgOutTime_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Each non-zero field costs a 1-byte tag plus its varint. For example, fixedChannel 2 costs
      // 2 bytes and any negative value costs 11, so the total is cached after the first call.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (heartbeatInterval_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(1, heartbeatInterval_);
      }
      if (fixedChannel_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(2, fixedChannel_);
      }
      if (heartbeatOutTime_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(3, heartbeatOutTime_);
      }
      if (msgOutTime_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(4, msgOutTime_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof FastConnRes)) {
        return super.equals(obj);
      }
      FastConnRes other = (FastConnRes) obj;

      // Compares the four ints, then the unknown fields.
      if (getHeartbeatInterval()
          != other.getHeartbeatInterval()) {
        return false;
      }
      if (getFixedChannel()
          != other.getFixedChannel()) {
        return false;
      }
      if (getHeartbeatOutTime()
          != other.getHeartbeatOutTime()) {
        return false;
      }
      if (getMsgOutTime()
          != other.getMsgOutTime()) {
        return false;
      }
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor and each field number with its value. The ints are added directly.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + HEARTBEATINTERVAL_FIELD_NUMBER;
      hash = (53 * hash) + getHeartbeatInterval();
      hash = (37 * hash) + FIXEDCHANNEL_FIELD_NUMBER;
      hash = (53 * hash) + getFixedChannel();
      hash = (37 * hash) + HEARTBEATOUTTIME_FIELD_NUMBER;
      hash = (53 * hash) + getHeartbeatOutTime();
      hash = (37 * hash) + MSGOUTTIME_FIELD_NUMBER;
      hash = (53 * hash) + getMsgOutTime();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public FastConnRes.Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public FastConnRes.Builder toBuilder() {
      // Default instance: a bare builder. Others are merged into a new builder.
      return this == DEFAULT_INSTANCE
          ? new FastConnRes.Builder() : new FastConnRes.Builder().mergeFrom(this);
    }

    @Override
    protected FastConnRes.Builder newBuilderForType(
        BuilderParent parent) {
      // The new builder notifies the given parent of its changes.
      FastConnRes.Builder builder = new FastConnRes.Builder(parent);
      return builder;
    }

    /**
     * <pre>
     * 秒连结果
     * </pre>
     * <p>
     * Protobuf type {@code FastConnRes}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<FastConnRes.Builder> implements
        // @@protoc_insertion_point(builder_implements:FastConnRes)
        FastConnResOrBuilder {
      /**
       * Builder copies of the four ints, starting at zero.
       */
      private int heartbeatInterval_;
      private int fixedChannel_;
      private int heartbeatOutTime_;
      private int msgOutTime_;

      // Construct using FastConnRes.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        return DalvevioImMsg.internal_static_FastConnRes_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
        return DalvevioImMsg.internal_static_FastConnRes_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FastConnRes.class, FastConnRes.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        if (FastConnRes.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public FastConnRes.Builder clear() {
        // Resets the unknown fields through super.clear() and each int to zero.
        super.clear();
        heartbeatInterval_ = 0;

        fixedChannel_ = 0;

        heartbeatOutTime_ = 0;

        msgOutTime_ = 0;

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return DalvevioImMsg.internal_static_FastConnRes_descriptor;
      }

      @Override
      public FastConnRes getDefaultInstanceForType() {
        return FastConnRes.getDefaultInstance();
      }

      @Override
      public FastConnRes build() {
        // Does not throw for this type, because isInitialized is always true.
        FastConnRes result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public FastConnRes buildPartial() {
        // Copies the four ints into a new message that does not change afterwards.
        FastConnRes result = new FastConnRes(this);
        result.heartbeatInterval_ = heartbeatInterval_;
        result.fixedChannel_ = fixedChannel_;
        result.heartbeatOutTime_ = heartbeatOutTime_;
        result.msgOutTime_ = msgOutTime_;
        onBuilt();
        return result;
      }

      @Override
      public FastConnRes.Builder clone() {
        // Copies the builder through buildPartial and a merge.
        return (FastConnRes.Builder) super.clone();
      }

      @Override
      public FastConnRes.Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (FastConnRes.Builder) super.setField(field, value);
      }

      @Override
      public FastConnRes.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (FastConnRes.Builder) super.clearField(field);
      }

      @Override
      public FastConnRes.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (FastConnRes.Builder) super.clearOneof(oneof);
      }

      @Override
      public FastConnRes.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (FastConnRes.Builder) super.setRepeatedField(field, index, value);
      }

      @Override
      public FastConnRes.Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (FastConnRes.Builder) super.addRepeatedField(field, value);
      }

      @Override
      public FastConnRes.Builder mergeFrom(Message other) {
        // A typed merge for FastConnRes and a reflective merge for anything else.
        if (other instanceof FastConnRes) {
          return mergeFrom((FastConnRes) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public FastConnRes.Builder mergeFrom(FastConnRes other) {
        // Merging the default instance is a no-op.
        if (other == FastConnRes.getDefaultInstance()) {
          return this;
        }
        // Only non-zero values overwrite, so a zero in the other message keeps the builder's
        // current value.
        if (other.getHeartbeatInterval() != 0) {
          setHeartbeatInterval(other.getHeartbeatInterval());
        }
        if (other.getFixedChannel() != 0) {
          setFixedChannel(other.getFixedChannel());
        }
        if (other.getHeartbeatOutTime() != 0) {
          setHeartbeatOutTime(other.getHeartbeatOutTime());
        }
        if (other.getMsgOutTime() != 0) {
          setMsgOutTime(other.getMsgOutTime());
        }
        // Adds the other message's unknown fields to this builder's.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public FastConnRes.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FastConnRes parsedMessage = null;
        try {
          // Merges the partial result in the finally block, even when parsing throws.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (FastConnRes) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder-side read of field 1.
       */
      public int getHeartbeatInterval() {
        return heartbeatInterval_;
      }

      /**
       * Any int is accepted, and zero means omitted on write.
       */
      public FastConnRes.Builder setHeartbeatInterval(int value) {

        heartbeatInterval_ = value;
        onChanged();
        return this;
      }

      /**
       * Resets field 1 to zero and notifies the parent.
       */
      public FastConnRes.Builder clearHeartbeatInterval() {

        heartbeatInterval_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder-side read of field 2.
       */
      public int getFixedChannel() {
        return fixedChannel_;
      }

      /**
       * Stores the value with no range check.
       */
      public FastConnRes.Builder setFixedChannel(int value) {

        fixedChannel_ = value;
        onChanged();
        return this;
      }

      /**
       * Resets field 2 to zero.
       */
      public FastConnRes.Builder clearFixedChannel() {

        fixedChannel_ = 0;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 心跳过期时间
       * </pre>
       * <p>
       * <code>int32 heartbeatOutTime = 3;</code>
       */
      public int getHeartbeatOutTime() {
        // Builder-side read of field 3.
        return heartbeatOutTime_;
      }

      /**
       * <pre>
       * 心跳过期时间
       * </pre>
       * <p>
       * <code>int32 heartbeatOutTime = 3;</code>
       */
      public FastConnRes.Builder setHeartbeatOutTime(int value) {

        // Stores the value with no range check.
        heartbeatOutTime_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 心跳过期时间
       * </pre>
       * <p>
       * <code>int32 heartbeatOutTime = 3;</code>
       */
      public FastConnRes.Builder clearHeartbeatOutTime() {

        // Resets field 3 to zero.
        heartbeatOutTime_ = 0;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息过期时间
       * </pre>
       * <p>
       * <code>int32 msgOutTime = 4;</code>
       */
      public int getMsgOutTime() {
        // Builder-side read of field 4.
        return msgOutTime_;
      }

      /**
       * <pre>
       * 消息过期时间
       * </pre>
       * <p>
       * <code>int32 msgOutTime = 4;</code>
       */
      public FastConnRes.Builder setMsgOutTime(int value) {

        // Any int is accepted.
        msgOutTime_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息过期时间
       * </pre>
       * <p>
       * <code>int32 msgOutTime = 4;</code>
       */
      public FastConnRes.Builder clearMsgOutTime() {

        // Resets field 4 to zero.
        msgOutTime_ = 0;
        onChanged();
        return this;
      }

      @Override
      public final FastConnRes.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final FastConnRes.Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merges the given set into the existing unknown fields.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:FastConnRes)
    }

  }

  /**
   * Read-side view shared by FastConnRes and its Builder.
   */
  public interface FastConnResOrBuilder extends
      // @@protoc_insertion_point(interface_extends:FastConnRes)
      MessageOrBuilder {

    /**
     * Field 1, zero when absent.
     */
    int getHeartbeatInterval();

    /**
     * Field 2, zero when absent.
     */
    int getFixedChannel();

    /**
     * <pre>
     * 心跳过期时间
     * </pre>
     * <p>
     * <code>int32 heartbeatOutTime = 3;</code>
     */
    int getHeartbeatOutTime();

    /**
     * <pre>
     * 消息过期时间
     * </pre>
     * <p>
     * <code>int32 msgOutTime = 4;</code>
     */
    int getMsgOutTime();
  }

  /**
   * <pre>
   * 返回消息
   * </pre>
   * <p>
   * Protobuf type {@code ResMsg}
   */
  public static final class ResMsg extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:ResMsg)
      ResMsgOrBuilder {
    /**
     * Two string fields with tags 10 and 18 (field number * 8 + 2, length-delimited).
     */
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int MSG_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Instance with both strings empty.
     */
    private static final ResMsg DEFAULT_INSTANCE = new ResMsg();
    /**
     * Wraps the stream constructor for all parse entry points.
     */
    private static final Parser<ResMsg>
        PARSER = new AbstractParser<ResMsg>() {
      @Override
      public ResMsg parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ResMsg(input, extensionRegistry);
      }
    };

    /**
     * Each field holds a String or a UTF-8 ByteString, and the getters convert between them and
     * cache the result.
     */
    private volatile Object code_;
    private volatile Object msg_;
    private byte memoizedIsInitialized = -1;

    // Use ResMsg.newBuilder() to construct.
    private ResMsg(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Both strings start empty. A null here would make the getters throw NullPointerException.
     */
    private ResMsg() {
      code_ = "";
      msg_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private ResMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from empty strings, so a missing field reads back as "".
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Reads tags until 0. A repeated field keeps its last value.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags go to unknownFields. An end-group tag stops the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1. Invalid UTF-8 fails the parse with
            // InvalidProtocolBufferException.
            case 10: {
              String s = input.readStringRequireUtf8();

              code_ = s;
              break;
            }
            // Tag 18 is field 2, read the same way.
            case 18: {
              String s = input.readStringRequireUtf8();

              msg_ = s;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial message so it can still be merged by a builder.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Entry at index 3 of the file descriptor's message types.
      return DalvevioImMsg.internal_static_ResMsg_descriptor;
    }

    public static ResMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ResMsg> parser() {
      return PARSER;
    }

    public static ResMsg parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Empty input gives two empty strings, equal to the default instance.
      return PARSER.parseFrom(data);
    }

    public static ResMsg parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ResMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ResMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ResMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ResMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ResMsg parseFrom(InputStream input)
        throws IOException {
      // Unwraps stream failures to the original IOException.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static ResMsg parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ResMsg parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a length-prefixed message, and returns null at a clean end of stream.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static ResMsg parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ResMsg parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static ResMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ResMsg.Builder newBuilder() {
      // An empty builder.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ResMsg.Builder newBuilder(ResMsg prototype) {
      // Copies the prototype's non-empty strings and its unknown fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Parser<ResMsg> getParserForType() {
      return PARSER;
    }

    @Override
    public ResMsg getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds accessors for the names Code and Msg.
      return DalvevioImMsg.internal_static_ResMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ResMsg.class, ResMsg.Builder.class);
    }

    /**
     * <pre>
     * 错误码
     * </pre>
     * <p>
     * <code>string code = 1;</code>
     */
    public String getCode() {
      // Decodes a ByteString once and caches the String for later calls.
      Object ref = code_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        code_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 错误码
     * </pre>
     * <p>
     * <code>string code = 1;</code>
     */
    public ByteString
    getCodeBytes() {
      // Encodes once and caches the ByteString, which writeTo reuses.
      Object ref = code_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        code_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 消息
     * </pre>
     * <p>
     * <code>string msg = 2;</code>
     */
    public String getMsg() {
      // Same caching for msg_.
      Object ref = msg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        msg_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 消息
     * </pre>
     * <p>
     * <code>string msg = 2;</code>
     */
    public ByteString
    getMsgBytes() {
      // Caches the UTF-8 bytes of msg_.
      Object ref = msg_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        msg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    @Override
    public final boolean isInitialized() {
      // No required fields, so the first call caches 1 and the method returns true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Empty strings are skipped, so a message with both fields empty and no unknown fields
      // writes zero bytes.
      if (!getCodeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, code_);
      }
      if (!getMsgBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, msg_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Each non-empty string costs tag, length and UTF-8 bytes. For example, code "E1" and msg
      // "ok" give 4 + 4 = 8 bytes.
      if (!getCodeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, code_);
      }
      if (!getMsgBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, msg_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof ResMsg)) {
        return super.equals(obj);
      }
      ResMsg other = (ResMsg) obj;

      // Compares decoded text, so the stored representation does not matter.
      if (!getCode()
          .equals(other.getCode())) {
        return false;
      }
      if (!getMsg()
          .equals(other.getMsg())) {
        return false;
      }
      // Unknown fields also take part in equality.
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor, then each field number and its string's hash.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + CODE_FIELD_NUMBER;
      hash = (53 * hash) + getCode().hashCode();
      hash = (37 * hash) + MSG_FIELD_NUMBER;
      hash = (53 * hash) + getMsg().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public ResMsg.Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public ResMsg.Builder toBuilder() {
      // Default instance: a bare builder. Others are merged into a new builder.
      return this == DEFAULT_INSTANCE
          ? new ResMsg.Builder() : new ResMsg.Builder().mergeFrom(this);
    }

    @Override
    protected ResMsg.Builder newBuilderForType(
        BuilderParent parent) {
      // The new builder notifies the given parent of its changes.
      ResMsg.Builder builder = new ResMsg.Builder(parent);
      return builder;
    }

    /**
     * <pre>
     * 返回消息
     * </pre>
     * <p>
     * Protobuf type {@code ResMsg}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<ResMsg.Builder> implements
        // @@protoc_insertion_point(builder_implements:ResMsg)
        ResMsgOrBuilder {
      /**
       * Builder copies of both strings, starting empty.
       */
      private Object code_ = "";
      private Object msg_ = "";

      // Construct using ResMsg.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        return DalvevioImMsg.internal_static_ResMsg_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
        return DalvevioImMsg.internal_static_ResMsg_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ResMsg.class, ResMsg.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        if (ResMsg.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public ResMsg.Builder clear() {
        super.clear();
        // Both strings go back to empty, and super.clear() drops the unknown fields.
        code_ = "";

        msg_ = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return DalvevioImMsg.internal_static_ResMsg_descriptor;
      }

      @Override
      public ResMsg getDefaultInstanceForType() {
        return ResMsg.getDefaultInstance();
      }

      @Override
      public ResMsg build() {
        // isInitialized is always true here, so build does not throw.
        ResMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ResMsg buildPartial() {
        // Shares the immutable String or ByteString objects with the new message.
        ResMsg result = new ResMsg(this);
        result.code_ = code_;
        result.msg_ = msg_;
        onBuilt();
        return result;
      }

      @Override
      public ResMsg.Builder clone() {
        // Copies through buildPartial and a merge.
        return (ResMsg.Builder) super.clone();
      }

      @Override
      public ResMsg.Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (ResMsg.Builder) super.setField(field, value);
      }

      @Override
      public ResMsg.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (ResMsg.Builder) super.clearField(field);
      }

      @Override
      public ResMsg.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (ResMsg.Builder) super.clearOneof(oneof);
      }

      @Override
      public ResMsg.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (ResMsg.Builder) super.setRepeatedField(field, index, value);
      }

      @Override
      public ResMsg.Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (ResMsg.Builder) super.addRepeatedField(field, value);
      }

      @Override
      public ResMsg.Builder mergeFrom(Message other) {
        // A typed merge for ResMsg and a reflective merge for any other message.
        if (other instanceof ResMsg) {
          return mergeFrom((ResMsg) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ResMsg.Builder mergeFrom(ResMsg other) {
        // Merging the default instance changes nothing.
        if (other == ResMsg.getDefaultInstance()) {
          return this;
        }
        // Non-empty strings overwrite and empty ones leave the current value, so a merge cannot
        // clear code or msg.
        if (!other.getCode().isEmpty()) {
          code_ = other.code_;
          onChanged();
        }
        if (!other.getMsg().isEmpty()) {
          msg_ = other.msg_;
          onChanged();
        }
        // Adds the other message's unknown fields to this builder's.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public ResMsg.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ResMsg parsedMessage = null;
        try {
          // The finally block keeps the partial result even when parsing fails.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ResMsg) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * <pre>
       * 错误码
       * </pre>
       * <p>
       * <code>string code = 1;</code>
       */
      public String getCode() {
        // Builder-side lazy decoding of code_.
        Object ref = code_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          code_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 错误码
       * </pre>
       * <p>
       * <code>string code = 1;</code>
       */
      public ByteString
      getCodeBytes() {
        // Builder-side lazy encoding of code_.
        Object ref = code_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          code_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 错误码
       * </pre>
       * <p>
       * <code>string code = 1;</code>
       */
      public ResMsg.Builder setCode(
          String value) {
        // Null is rejected, and an empty string means omitted on write.
        if (value == null) {
          throw new NullPointerException();
        }

        code_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 错误码
       * </pre>
       * <p>
       * <code>string code = 1;</code>
       */
      public ResMsg.Builder clearCode() {

        // Resets to the default instance's empty code.
        code_ = getDefaultInstance().getCode();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 错误码
       * </pre>
       * <p>
       * <code>string code = 1;</code>
       */
      public ResMsg.Builder setCodeBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8.
        checkByteStringIsUtf8(value);

        code_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息
       * </pre>
       * <p>
       * <code>string msg = 2;</code>
       */
      public String getMsg() {
        // Builder-side lazy decoding of msg_.
        Object ref = msg_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          msg_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 消息
       * </pre>
       * <p>
       * <code>string msg = 2;</code>
       */
      public ByteString
      getMsgBytes() {
        // Builder-side lazy encoding of msg_.
        Object ref = msg_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          msg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 消息
       * </pre>
       * <p>
       * <code>string msg = 2;</code>
       */
      public ResMsg.Builder setMsg(
          String value) {
        // Null is rejected, and any other String is stored as it is.
        if (value == null) {
          throw new NullPointerException();
        }

        msg_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息
       * </pre>
       * <p>
       * <code>string msg = 2;</code>
       */
      public ResMsg.Builder clearMsg() {

        // Resets msg to the empty default.
        msg_ = getDefaultInstance().getMsg();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息
       * </pre>
       * <p>
       * <code>string msg = 2;</code>
       */
      public ResMsg.Builder setMsgBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The bytes must be valid UTF-8.
        checkByteStringIsUtf8(value);

        msg_ = value;
        onChanged();
        return this;
      }

      @Override
      public final ResMsg.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final ResMsg.Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merges into the existing unknown fields.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:ResMsg)
    }

  }

  /**
   * Read-side view shared by ResMsg and its Builder.
   */
  public interface ResMsgOrBuilder extends
      // @@protoc_insertion_point(interface_extends:ResMsg)
      MessageOrBuilder {

    /**
     * <pre>
     * 错误码
     * </pre>
     * <p>
     * <code>string code = 1;</code>
     */
    String getCode();

    /**
     * <pre>
     * 错误码
     * </pre>
     * <p>
     * <code>string code = 1;</code>
     */
    ByteString
    getCodeBytes();

    /**
     * <pre>
     * 消息
     * </pre>
     * <p>
     * <code>string msg = 2;</code>
     */
    String getMsg();

    /**
     * <pre>
     * 消息
     * </pre>
     * <p>
     * <code>string msg = 2;</code>
     */
    ByteString
    getMsgBytes();
  }

  /**
   * <pre>
   * 广播消息
   * </pre>
   * <p>
   * Protobuf type {@code BroadcastPush}
   */
  public static final class BroadcastPush extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:BroadcastPush)
      BroadcastPushOrBuilder {
    /**
     * Fields 1 and 2 are strings (tags 10 and 18) and field 3 is an int32 (tag 24).
     */
    public static final int OBJECTNAME_FIELD_NUMBER = 1;
    public static final int CONTENT_FIELD_NUMBER = 2;
    public static final int ROOMID_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0L;
    /**
     * Instance with empty strings and roomId zero.
     */
    private static final BroadcastPush DEFAULT_INSTANCE = new BroadcastPush();
    /**
     * Reaches the stream constructor for every parse entry point.
     */
    private static final Parser<BroadcastPush>
        PARSER = new AbstractParser<BroadcastPush>() {
      @Override
      public BroadcastPush parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new BroadcastPush(input, extensionRegistry);
      }
    };

    /**
     * The string fields hold a String or a ByteString. roomId_ is a plain int defaulting to zero.
     */
    private volatile Object objectName_;
    private volatile Object content_;
    private int roomId_;
    private byte memoizedIsInitialized = -1;

    // Use BroadcastPush.newBuilder() to construct.
    private BroadcastPush(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Strings start empty so that the getters never see null. roomId takes Java's zero.
     */
    private BroadcastPush() {
      objectName_ = "";
      content_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private BroadcastPush(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from the defaults, so missing fields read back as empty or zero.
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Reads tags until 0, and the last value seen for a field wins.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unknown tags and mismatched wire types go to unknownFields. An end-group tag stops
              // the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1, and invalid UTF-8 fails the parse.
            case 10: {
              String s = input.readStringRequireUtf8();

              objectName_ = s;
              break;
            }
            // Tag 18 is field 2, read as a UTF-8 string.
            case 18: {
              String s = input.readStringRequireUtf8();

              content_ = s;
              break;
            }
            // Tag 24 is field 3, a varint read as int32.
            case 24: {

              roomId_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partial message for callers that merge it.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      // Entry at index 4 of the file descriptor's message types.
      return DalvevioImMsg.internal_static_BroadcastPush_descriptor;
    }

    public static BroadcastPush getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<BroadcastPush> parser() {
      return PARSER;
    }

    public static BroadcastPush parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Empty input gives the defaults. Malformed input throws InvalidProtocolBufferException.
      return PARSER.parseFrom(data);
    }

    public static BroadcastPush parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BroadcastPush parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static BroadcastPush parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BroadcastPush parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static BroadcastPush parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BroadcastPush parseFrom(InputStream input)
        throws IOException {
      // Unwraps stream failures to the original IOException.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static BroadcastPush parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static BroadcastPush parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a length-prefixed message, and returns null at a clean end of stream.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static BroadcastPush parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static BroadcastPush parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static BroadcastPush parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static BroadcastPush.Builder newBuilder() {
      // An empty builder.
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static BroadcastPush.Builder newBuilder(BroadcastPush prototype) {
      // Copies the prototype's non-default fields and unknown fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Parser<BroadcastPush> getParserForType() {
      return PARSER;
    }

    @Override
    public BroadcastPush getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Binds accessors for ObjectName, Content and RoomId.
      return DalvevioImMsg.internal_static_BroadcastPush_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              BroadcastPush.class, BroadcastPush.Builder.class);
    }

    /**
     * <pre>
     * 消息类型
     * </pre>
     * <p>
     * <code>string objectName = 1;</code>
     */
    public String getObjectName() {
      // Decodes once and caches the String.
      Object ref = objectName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        objectName_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 消息类型
     * </pre>
     * <p>
     * <code>string objectName = 1;</code>
     */
    public ByteString
    getObjectNameBytes() {
      // Encodes once and caches the ByteString, which writeTo and getSerializedSize reuse.
      Object ref = objectName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        objectName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 消息主体
     * </pre>
     * <p>
     * <code>string content = 2;</code>
     */
    public String getContent() {
      // Same lazy decoding for content_.
      Object ref = content_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        content_ = s;
        return s;
      }
    }

    /**
     * <pre>
     * 消息主体
     * </pre>
     * <p>
     * <code>string content = 2;</code>
     */
    public ByteString
    getContentBytes() {
      // Caches the UTF-8 form of content_.
      Object ref = content_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        content_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 房间号
     * </pre>
     * <p>
     * <code>int32 roomId = 3;</code>
     */
    public int getRoomId() {
      // Zero when absent.
      return roomId_;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields, so the first call caches 1 and the method returns true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Writes fields in number order, skipping empty strings and a zero roomId.
      if (!getObjectNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, objectName_);
      }
      if (!getContentBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, content_);
      }
      if (roomId_ != 0) {
        output.writeInt32(3, roomId_);
      }
      // Unknown fields are written after the known ones.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // For example, objectName "a", content "hi" and roomId 3 cost 3 + 4 + 2 = 9 bytes before
      // unknown fields.
      if (!getObjectNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, objectName_);
      }
      if (!getContentBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, content_);
      }
      if (roomId_ != 0) {
        size += CodedOutputStream
            .computeInt32Size(3, roomId_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof BroadcastPush)) {
        return super.equals(obj);
      }
      BroadcastPush other = (BroadcastPush) obj;

      // Compares decoded text for the two strings, then roomId, then unknown fields.
      if (!getObjectName()
          .equals(other.getObjectName())) {
        return false;
      }
      if (!getContent()
          .equals(other.getContent())) {
        return false;
      }
      if (getRoomId()
          != other.getRoomId()) {
        return false;
      }
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes in the descriptor, then each field number followed by its value's hash or int value.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + OBJECTNAME_FIELD_NUMBER;
      hash = (53 * hash) + getObjectName().hashCode();
      hash = (37 * hash) + CONTENT_FIELD_NUMBER;
      hash = (53 * hash) + getContent().hashCode();
      hash = (37 * hash) + ROOMID_FIELD_NUMBER;
      hash = (53 * hash) + getRoomId();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public BroadcastPush.Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public BroadcastPush.Builder toBuilder() {
      // Default instance: a bare builder. Others are merged into a new builder.
      return this == DEFAULT_INSTANCE
          ? new BroadcastPush.Builder() : new BroadcastPush.Builder().mergeFrom(this);
    }

    @Override
    protected BroadcastPush.Builder newBuilderForType(
        BuilderParent parent) {
      // The new builder notifies the given parent of its changes.
      BroadcastPush.Builder builder = new BroadcastPush.Builder(parent);
      return builder;
    }

    /**
     * <pre>
     * 广播消息
     * </pre>
     * <p>
     * Protobuf type {@code BroadcastPush}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<BroadcastPush.Builder> implements
        // @@protoc_insertion_point(builder_implements:BroadcastPush)
        BroadcastPushOrBuilder {
      /**
       * Builder copies of the three fields with the same defaults.
       */
      private Object objectName_ = "";
      private Object content_ = "";
      private int roomId_;

      // Construct using BroadcastPush.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
        return DalvevioImMsg.internal_static_BroadcastPush_descriptor;
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
        return DalvevioImMsg.internal_static_BroadcastPush_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                BroadcastPush.class, BroadcastPush.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        if (BroadcastPush.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public BroadcastPush.Builder clear() {
        super.clear();
        // Strings go back to empty, roomId to zero, and super.clear() drops the unknown fields.
        objectName_ = "";

        content_ = "";

        roomId_ = 0;

        return this;
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return DalvevioImMsg.internal_static_BroadcastPush_descriptor;
      }

      @Override
      public BroadcastPush getDefaultInstanceForType() {
        return BroadcastPush.getDefaultInstance();
      }

      @Override
      public BroadcastPush build() {
        // isInitialized is always true, so build does not throw.
        BroadcastPush result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public BroadcastPush buildPartial() {
        // Shares the immutable string objects with the new message.
        BroadcastPush result = new BroadcastPush(this);
        result.objectName_ = objectName_;
        result.content_ = content_;
        result.roomId_ = roomId_;
        onBuilt();
        return result;
      }

      @Override
      public BroadcastPush.Builder clone() {
        // Copies through buildPartial and a merge.
        return (BroadcastPush.Builder) super.clone();
      }

      @Override
      public BroadcastPush.Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (BroadcastPush.Builder) super.setField(field, value);
      }

      @Override
      public BroadcastPush.Builder clearField(
          Descriptors.FieldDescriptor field) {
        return (BroadcastPush.Builder) super.clearField(field);
      }

      @Override
      public BroadcastPush.Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return (BroadcastPush.Builder) super.clearOneof(oneof);
      }

      @Override
      public BroadcastPush.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (BroadcastPush.Builder) super.setRepeatedField(field, index, value);
      }

      @Override
      public BroadcastPush.Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (BroadcastPush.Builder) super.addRepeatedField(field, value);
      }

      @Override
      public BroadcastPush.Builder mergeFrom(Message other) {
        // A typed merge for BroadcastPush and a reflective merge for other messages.
        if (other instanceof BroadcastPush) {
          return mergeFrom((BroadcastPush) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public BroadcastPush.Builder mergeFrom(BroadcastPush other) {
        // Merging the default instance is a no-op.
        if (other == BroadcastPush.getDefaultInstance()) {
          return this;
        }
        // Only non-empty strings and a non-zero roomId overwrite, so a merge cannot clear a field.
        if (!other.getObjectName().isEmpty()) {
          objectName_ = other.objectName_;
          onChanged();
        }
        if (!other.getContent().isEmpty()) {
          content_ = other.content_;
          onChanged();
        }
        if (other.getRoomId() != 0) {
          setRoomId(other.getRoomId());
        }
        // Adds the other message's unknown fields to this builder's.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public BroadcastPush.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        BroadcastPush parsedMessage = null;
        try {
          // The partial result is merged in the finally block even when parsing throws.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (BroadcastPush) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * <pre>
       * 消息类型
       * </pre>
       * <p>
       * <code>string objectName = 1;</code>
       */
      public String getObjectName() {
        // Builder-side lazy decoding of objectName_.
        Object ref = objectName_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          objectName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 消息类型
       * </pre>
       * <p>
       * <code>string objectName = 1;</code>
       */
      public ByteString
      getObjectNameBytes() {
        // Builder-side lazy encoding of objectName_.
        Object ref = objectName_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          objectName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 消息类型
       * </pre>
       * <p>
       * <code>string objectName = 1;</code>
       */
      public BroadcastPush.Builder setObjectName(
          String value) {
        // Null is rejected, and empty means omitted on write.
        if (value == null) {
          throw new NullPointerException();
        }

        objectName_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息类型
       * </pre>
       * <p>
       * <code>string objectName = 1;</code>
       */
      public BroadcastPush.Builder clearObjectName() {

        // Resets to the empty default.
        objectName_ = getDefaultInstance().getObjectName();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息类型
       * </pre>
       * <p>
       * <code>string objectName = 1;</code>
       */
      public BroadcastPush.Builder setObjectNameBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8.
        checkByteStringIsUtf8(value);

        objectName_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息主体
       * </pre>
       * <p>
       * <code>string content = 2;</code>
       */
      public String getContent() {
        // Builder-side lazy decoding of content_.
        Object ref = content_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          content_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * <pre>
       * 消息主体
       * </pre>
       * <p>
       * <code>string content = 2;</code>
       */
      public ByteString
      getContentBytes() {
        // Builder-side lazy encoding of content_.
        Object ref = content_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          content_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * <pre>
       * 消息主体
       * </pre>
       * <p>
       * <code>string content = 2;</code>
       */
      public BroadcastPush.Builder setContent(
          String value) {
        // Null is rejected, and any String is stored.
        if (value == null) {
          throw new NullPointerException();
        }

        content_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息主体
       * </pre>
       * <p>
       * <code>string content = 2;</code>
       */
      public BroadcastPush.Builder clearContent() {

        // Resets content to empty.
        content_ = getDefaultInstance().getContent();
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 消息主体
       * </pre>
       * <p>
       * <code>string content = 2;</code>
       */
      public BroadcastPush.Builder setContentBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The bytes must be valid UTF-8.
        checkByteStringIsUtf8(value);

        content_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 房间号
       * </pre>
       * <p>
       * <code>int32 roomId = 3;</code>
       */
      public int getRoomId() {
        // Builder-side read of roomId.
        return roomId_;
      }

      /**
       * <pre>
       * 房间号
       * </pre>
       * <p>
       * <code>int32 roomId = 3;</code>
       */
      public BroadcastPush.Builder setRoomId(int value) {

        // Any int is accepted. Negative values take 10 varint bytes on write.
        roomId_ = value;
        onChanged();
        return this;
      }

      /**
       * <pre>
       * 房间号
       * </pre>
       * <p>
       * <code>int32 roomId = 3;</code>
       */
      public BroadcastPush.Builder clearRoomId() {

        // Resets roomId to zero, the omitted default.
        roomId_ = 0;
        onChanged();
        return this;
      }

      @Override
      public final BroadcastPush.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the whole unknown-field set.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final BroadcastPush.Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merges into the existing unknown fields.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:BroadcastPush)
    }

  }

  /**
   * Read-side view shared by BroadcastPush and its Builder.
   */
  public interface BroadcastPushOrBuilder extends
      // @@protoc_insertion_point(interface_extends:BroadcastPush)
      MessageOrBuilder {

    /**
     * <pre>
     * 消息类型
     * </pre>
     * <p>
     * <code>string objectName = 1;</code>
     */
    String getObjectName();

    /**
     * <pre>
     * 消息类型
     * </pre>
     * <p>
     * <code>string objectName = 1;</code>
     */
    ByteString
    getObjectNameBytes();

    /**
     * <pre>
     * 消息主体
     * </pre>
     * <p>
     * <code>string content = 2;</code>
     */
    String getContent();

    /**
     * <pre>
     * 消息主体
     * </pre>
     * <p>
     * <code>string content = 2;</code>
     */
    ByteString
    getContentBytes();

    /**
     * <pre>
     * 房间号
     * </pre>
     * <p>
     * <code>int32 roomId = 3;</code>
     */
    int getRoomId();
  }

  /**
   * Per-type descriptors and accessor tables, assigned once by the static initializer below. Each
   * message class reads only its own pair.
   */
  private static final Descriptors.Descriptor
      internal_static_BaseMsg_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
      internal_static_BaseMsg_fieldAccessorTable;
  private static final Descriptors.Descriptor
      internal_static_HandShakeRes_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
      internal_static_HandShakeRes_fieldAccessorTable;
  private static final Descriptors.Descriptor
      internal_static_FastConnRes_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
      internal_static_FastConnRes_fieldAccessorTable;
  private static final Descriptors.Descriptor
      internal_static_ResMsg_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
      internal_static_ResMsg_fieldAccessorTable;
  private static final Descriptors.Descriptor
      internal_static_BroadcastPush_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable
      internal_static_BroadcastPush_fieldAccessorTable;
  /**
   * Not final because it is assigned inside the assigner's callback, and Java does not allow a
   * final static to be assigned from an inner class.
   */
  private static Descriptors.FileDescriptor
      descriptor;

  static {
    // Serialized file descriptor for all five message types, split into pieces joined with +. The
    // escapes stand for raw bytes. Editing any part changes the schema that getDescriptor, the
    // message-type indices and the accessor tables below all rely on.
    String[] descriptorData = {
        "\n\021DalvevioMsg.proto\"\202\001\n\007BaseMsg\022\020\n\010device" +
            "Id\030\001 \001(\t\022\020\n\010platform\030\002 \001(\t\022\017\n\007version\030\003" +
            " \001(\t\022\022\n\nclientTime\030\004 \001(\003\022\017\n\007netstat\030\005 \001(" +
            "\t\022\016\n\006roomId\030\006 \001(\005\022\r\n\005token\030\007 \001(\t\"r\n\014Hand" +
            "ShakeRes\022\026\n\016connExpireTime\030\001 \001(\003\022\031\n\021hear" +
            "tbeatInterval\030\002 \001(\005\022\033\n\023heartbeatExpireTi" +
            "me\030\003 \001(\005\022\022\n\nserverTime\030\004 \001(\003\"l\n\013FastConn" +
            "Res\022\031\n\021heartbeatInterval\030\001 \001(\005\022\024\n\014fixedC" +
            "hannel\030\002 \001(\005\022\030\n\020heartbeatOutTime\030\003 \001(\005\022\022" +
            "\n\nmsgOutTime\030\004 \001(\005\"#\n\006ResMsg\022\014\n\004code\030\001 \001" +
            "(\t\022\013\n\003msg\030\002 \001(\t\"D\n\rBroadcastPush\022\022\n\nobj" +
            "ectName\030\001 \001(\t\022\017\n\007content\030\002 \001(\t\022\016\n\006roomId" +
            "\030\003 \001(\005B+\n\034com.dalvevio.netty.server.pbB\013Vi" +
            "iguoImMsgb\006proto3"
    };
    // Callback that the library calls once with the built FileDescriptor. Storing it in descriptor
    // is what makes getDescriptor return it.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            // Returning null tells the library there is no extension registry to re-read the
            // descriptor with.
            return null;
          }
        };
    // Builds and cross-links the file descriptor from descriptorData. The empty array means the
    // file depends on no other descriptor file. This must finish before any internal_static_*
    // field below is read, because each of them calls getDescriptor(), which returns what the
    // assigner stored. If this throws, initialization of DalvevioImMsg fails, and every later use of
    // the class and of the message types that read its descriptors fails with
    // NoClassDefFoundError.
    Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[]{
            }, assigner);
    // Message types are taken by position in the descriptor. Index 0 is used for BaseMsg, and each
    // index below must match that type's position in descriptorData.
    internal_static_BaseMsg_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // Accessor names, one per field in field-number order. When ensureFieldAccessorsInitialized
    // first runs, each name is combined with get, set, clear and similar prefixes to find methods
    // on BaseMsg and BaseMsg.Builder.
    internal_static_BaseMsg_fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        internal_static_BaseMsg_descriptor,
        new String[]{"DeviceId", "Platform", "Version", "ClientTime", "Netstat", "RoomId", "Token",});
    // Index 1 is used for HandShakeRes.
    internal_static_HandShakeRes_descriptor =
        getDescriptor().getMessageTypes().get(1);
    // Four names for the four fields, in field-number order.
    internal_static_HandShakeRes_fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        internal_static_HandShakeRes_descriptor,
        new String[]{"ConnExpireTime", "HeartbeatInterval", "HeartbeatExpireTime", "ServerTime",});
    // Index 2 is used for FastConnRes.
    internal_static_FastConnRes_descriptor =
        getDescriptor().getMessageTypes().get(2);
    // The names must match the getFixedChannel and setFixedChannel style methods exactly, or
    // reflective access fails on first use.
    internal_static_FastConnRes_fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        internal_static_FastConnRes_descriptor,
        new String[]{"HeartbeatInterval", "FixedChannel", "HeartbeatOutTime", "MsgOutTime",});
    // Index 3 is used for ResMsg.
    internal_static_ResMsg_descriptor =
        getDescriptor().getMessageTypes().get(3);
    // Two names for code and msg.
    internal_static_ResMsg_fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        internal_static_ResMsg_descriptor,
        new String[]{"Code", "Msg",});
    // Index 4 is used for BroadcastPush, the last message type read here.
    internal_static_BroadcastPush_descriptor =
        getDescriptor().getMessageTypes().get(4);
    // Three names, matching the getObjectName, getContent and getRoomId methods and their builder
    // setters.
    internal_static_BroadcastPush_fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        internal_static_BroadcastPush_descriptor,
        new String[]{"ObjectName", "Content", "RoomId",});
  }
}
