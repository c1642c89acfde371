/*
 * Defines two protocol buffer message types with their builders: SuggestParam, a request carrying
 * a db name (default "poi"), keyword, adcode, user id, search id, a list of bound GeoPoints, a
 * center GeoPoint, city and app; and SuggestResult, a reply carrying an ErrorCode status, a list
 * of PoiSpec entries and an adcode. Each message is immutable once built. Callers fill a Builder
 * with setters and call build(), or read bytes through the static PARSER/parseFrom methods.
 * Presence of optional fields is tracked in a per-object bit mask, and the bit layout differs
 * between each message and its builder. A static block at the bottom builds the file descriptor
 * that the reflection accessors of both classes depend on.
 */
package com.belbetra.ols.search.bean;

/**
 * Holder class for the two message types and their shared descriptor state; the private
 * constructor keeps it from being instantiated.
 */
public final class Suggest {
  private Suggest() {}
  /**
   * Adds nothing to the registry; it exists so callers can register this file's extensions the
   * same way as for other message files.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view implemented by both SuggestParam and its Builder, so code that only reads
   * fields can accept either. Each optional field has a hasX() that reports explicit presence and
   * a getX() that returns the default when absent.
   */
  public interface SuggestParamOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional string db = 1 [default = "poi"];
    boolean hasDb();
    /**
     * Returns "poi" when the field was never set (see initFields and clearDb), so hasDb() is the
     * only way to tell an explicit "poi" from an absent one.
     */
    String getDb();
    /**
     * Same stored value as getDb() but as raw UTF-8 bytes, which is the form written to the wire.
     */
    com.google.protobuf.ByteString
        getDbBytes();
    
    // optional string keyword = 2;
    boolean hasKeyword();
    String getKeyword();
    com.google.protobuf.ByteString
        getKeywordBytes();
    
    // optional uint32 adcode = 3;
    boolean hasAdcode();
    /**
     * The wire type is unsigned 32-bit but Java has no unsigned int, so values above 2147483647
     * come back negative; for example 3000000000 reads as -1294967296 and still re-serializes to
     * the original bytes.
     */
    int getAdcode();
    
    // optional string userid = 4;
    boolean hasUserid();
    String getUserid();
    com.google.protobuf.ByteString
        getUseridBytes();
    
    // optional uint64 search_id = 5;
    boolean hasSearchId();
    /**
     * Unsigned 64-bit on the wire held in a signed long, so values at or above 2^63 appear
     * negative here while keeping their bit pattern.
     */
    long getSearchId();
    
    // repeated .com.belbetra.ols.search.bean.GeoPoint bounds = 6;
    java.util.List<com.belbetra.ols.search.bean.Common.GeoPoint> 
        getBoundsList();
    /**
     * Index must be in 0..getBoundsCount()-1; the backing List throws IndexOutOfBoundsException
     * otherwise.
     */
    com.belbetra.ols.search.bean.Common.GeoPoint getBounds(int index);
    int getBoundsCount();
    /**
     * Same elements as getBoundsList(), typed as the read-only interface so a builder can return
     * live sub-builders where it has them.
     */
    java.util.List<? extends com.belbetra.ols.search.bean.Common.GeoPointOrBuilder> 
        getBoundsOrBuilderList();
    com.belbetra.ols.search.bean.Common.GeoPointOrBuilder getBoundsOrBuilder(
        int index);
    
    // optional .com.belbetra.ols.search.bean.GeoPoint center = 7;
    boolean hasCenter();
    /**
     * Never returns null: when the center is absent the GeoPoint default instance is returned, so
     * check hasCenter() to tell absence from an all-default point.
     */
    com.belbetra.ols.search.bean.Common.GeoPoint getCenter();
    com.belbetra.ols.search.bean.Common.GeoPointOrBuilder getCenterOrBuilder();
    
    // optional string city = 8;
    boolean hasCity();
    String getCity();
    com.google.protobuf.ByteString
        getCityBytes();
    
    // optional string app = 9;
    boolean hasApp();
    String getApp();
    com.google.protobuf.ByteString
        getAppBytes();
  }
  /**
   * Immutable request message. Instances come only from the Builder, the parsing constructor or
   * the static default instance. String fields are held as Object so they can switch lazily
   * between String and ByteString, and hashing-free memo fields cache the size and initialization
   * checks because no field can change after construction.
   */
  public static final class SuggestParam extends
      com.google.protobuf.GeneratedMessage
      implements SuggestParamOrBuilder {
    // Use SuggestParam.newBuilder() to construct.
    private SuggestParam(Builder builder) {
      // Builder state has already been copied into this instance's fields by
      // Builder.buildPartial(); the superclass call only wires up library bookkeeping.
      super(builder);
      // Keeps tags the builder saw but did not recognise so they survive a later writeTo().
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the static default instance; fields stay at Java defaults (null strings, null
     * list) until the static block runs initFields().
     */
    private SuggestParam(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Shared empty instance; Builder.mergeFrom uses identity against it as a fast path, and the
     * parsing of nested defaults relies on it being fully initialised by the static block.
     */
    private static final SuggestParam defaultInstance;
    public static SuggestParam getDefaultInstance() {
      return defaultInstance;
    }
    
    public SuggestParam getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Fields read from the wire whose tags are not 1 through 9; they are appended unchanged by
     * writeTo() so data from a newer schema is not lost on a round trip.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses one message from the stream. Each known tag overwrites the matching field (last value
     * wins for scalars and strings), repeated bounds accumulate, and a repeated center is merged
     * into the earlier one.
     */
    private SuggestParam(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Sets every field to its default first, so any field missing from the input reads as its
      // default ("poi" for db, empty for strings and the list, the GeoPoint default for center).
      initFields();
      // Local flags for lists created during this parse; bit 0x20 means bounds_ is a fresh
      // ArrayList that must be frozen in the finally block.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag() returns 0 at the end of the input, which the case below treats as normal
          // completion.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 is never a valid field tag, so it only signals end of input.
            case 0:
              done = true;
              break;
            // Java matches case labels regardless of order, so this branch only handles tags not
            // listed below.
            default: {
              // Stores the unknown field in the local set; the library returns false when the tag
              // ends the enclosing group, which also stops the loop.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). The raw bytes are kept as a
            // ByteString and decoded to a String only when getDb() is first called.
            case 10: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              db_ = bs;
              break;
            }
            // Tag 18 is field 2 (keyword), length-delimited: 2 << 3 | 2.
            case 18: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              keyword_ = bs;
              break;
            }
            // Tag 24 is field 3 with wire type 0 (varint): 3 << 3 | 0. The unsigned value is
            // stored bit for bit in a signed int.
            case 24: {
              bitField0_ |= 0x00000004;
              adcode_ = input.readUInt32();
              break;
            }
            // Tag 34 is field 4 (userid): 4 << 3 | 2.
            case 34: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              userid_ = bs;
              break;
            }
            // Tag 40 is field 5 (search_id), a varint: 5 << 3 | 0.
            case 40: {
              bitField0_ |= 0x00000010;
              searchId_ = input.readUInt64();
              break;
            }
            // Tag 50 is field 6 (bounds): 6 << 3 | 2. Each occurrence is one GeoPoint appended to
            // the list, so three occurrences yield a list of three in wire order.
            case 50: {
              // Replaces the shared empty list with a private ArrayList the first time a bounds
              // element is seen; later elements reuse it.
              if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                bounds_ = new java.util.ArrayList<com.belbetra.ols.search.bean.Common.GeoPoint>();
                mutable_bitField0_ |= 0x00000020;
              }
              bounds_.add(input.readMessage(com.belbetra.ols.search.bean.Common.GeoPoint.PARSER, extensionRegistry));
              break;
            }
            // Tag 58 is field 7 (center): 7 << 3 | 2. If center already appeared earlier in the
            // same input, the new value is merged into the old one rather than replacing it.
            case 58: {
              com.belbetra.ols.search.bean.Common.GeoPoint.Builder subBuilder = null;
              // Bit 0x20 of this message's mask is the center presence bit, not the bounds list
              // flag used in the local mutable mask.
              if (((bitField0_ & 0x00000020) == 0x00000020)) {
                subBuilder = center_.toBuilder();
              }
              center_ = input.readMessage(com.belbetra.ols.search.bean.Common.GeoPoint.PARSER, extensionRegistry);
              if (subBuilder != null) {
                // Merge order: the earlier value is the base and fields set in the newly read
                // GeoPoint override it.
                subBuilder.mergeFrom(center_);
                center_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000020;
              break;
            }
            // Tag 66 is field 8 (city): 8 << 3 | 2.
            case 66: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              city_ = bs;
              break;
            }
            // Tag 74 is field 9 (app): 9 << 3 | 2.
            case 74: {
              com.google.protobuf.ByteString bs = input.readBytes();
              bitField0_ |= 0x00000080;
              app_ = bs;
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches this partly filled message to the exception so Builder.mergeFrom can still
        // merge what was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is rethrown as a protocol error carrying the partial message, so
        // callers only handle one exception type from parsing.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message exposes bounds as an
        // unmodifiable list.
        if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
          bounds_ = java.util.Collections.unmodifiableList(bounds_);
        }
        // Freezes the collected unknown fields into the final immutable field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor assigned by the static block at the bottom of Suggest; it is non-null
     * only after that block has run.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestParam_descriptor;
    }
    
    /**
     * Binds the reflection table to this class and its Builder on first use; library reflection
     * such as getField() reads fields through it.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestParam_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.belbetra.ols.search.bean.Suggest.SuggestParam.class, com.belbetra.ols.search.bean.Suggest.SuggestParam.Builder.class);
    }
    
    /**
     * Shared parser whose parsePartialFrom skips the initialization check; the library's parseFrom
     * methods built on it add that check and throw for uninitialized messages.
     */
    public static com.google.protobuf.Parser<SuggestParam> PARSER =
        new com.google.protobuf.AbstractParser<SuggestParam>() {
      public SuggestParam parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new SuggestParam(input, extensionRegistry);
      }
    };
    
    @Override
    public com.google.protobuf.Parser<SuggestParam> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits for the optional fields: 0x01 db, 0x02 keyword, 0x04 adcode, 0x08 userid, 0x10
     * search_id, 0x20 center, 0x40 city, 0x80 app. The repeated bounds field has no presence bit.
     */
    private int bitField0_;
    // optional string db = 1 [default = "poi"];
    public static final int DB_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters convert and cache in whichever direction
     * is requested.
     */
    private java.lang.Object db_;
    public boolean hasDb() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes lazily from the wire bytes. The decoded String is cached only when the bytes are
     * valid UTF-8, so invalid input keeps its original bytes for re-serialization while each call
     * returns a freshly decoded string.
     */
    public String getDb() {
      java.lang.Object ref = db_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // Caching only valid text means getDbBytes() on a malformed value still returns the exact
        // bytes that were parsed.
        if (bs.isValidUtf8()) {
          db_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the UTF-8 bytes, so writeTo() and getSerializedSize() do not re-encode
     * the same string twice.
     */
    public com.google.protobuf.ByteString
        getDbBytes() {
      java.lang.Object ref = db_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        db_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string keyword = 2;
    public static final int KEYWORD_FIELD_NUMBER = 2;
    private java.lang.Object keyword_;
    public boolean hasKeyword() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getKeyword() {
      java.lang.Object ref = keyword_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          keyword_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getKeywordBytes() {
      java.lang.Object ref = keyword_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        keyword_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional uint32 adcode = 3;
    public static final int ADCODE_FIELD_NUMBER = 3;
    /**
     * Raw bits of an unsigned 32-bit value; see getAdcode for how large values appear.
     */
    private int adcode_;
    public boolean hasAdcode() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getAdcode() {
      return adcode_;
    }
    
    // optional string userid = 4;
    public static final int USERID_FIELD_NUMBER = 4;
    private java.lang.Object userid_;
    public boolean hasUserid() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getUserid() {
      java.lang.Object ref = userid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          userid_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getUseridBytes() {
      java.lang.Object ref = userid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        userid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional uint64 search_id = 5;
    public static final int SEARCH_ID_FIELD_NUMBER = 5;
    private long searchId_;
    public boolean hasSearchId() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public long getSearchId() {
      return searchId_;
    }
    
    // repeated .com.belbetra.ols.search.bean.GeoPoint bounds = 6;
    public static final int BOUNDS_FIELD_NUMBER = 6;
    /**
     * Always a non-null list: the shared empty list from initFields or an unmodifiable list from
     * parsing or building.
     */
    private java.util.List<com.belbetra.ols.search.bean.Common.GeoPoint> bounds_;
    /**
     * Returns the internal list directly; it is unmodifiable, so callers cannot alter the message
     * through it.
     */
    public java.util.List<com.belbetra.ols.search.bean.Common.GeoPoint> getBoundsList() {
      return bounds_;
    }
    public java.util.List<? extends com.belbetra.ols.search.bean.Common.GeoPointOrBuilder> 
        getBoundsOrBuilderList() {
      return bounds_;
    }
    /**
     * Zero when the field never appeared on the wire.
     */
    public int getBoundsCount() {
      return bounds_.size();
    }
    public com.belbetra.ols.search.bean.Common.GeoPoint getBounds(int index) {
      return bounds_.get(index);
    }
    public com.belbetra.ols.search.bean.Common.GeoPointOrBuilder getBoundsOrBuilder(
        int index) {
      return bounds_.get(index);
    }
    
    // optional .com.belbetra.ols.search.bean.GeoPoint center = 7;
    public static final int CENTER_FIELD_NUMBER = 7;
    /**
     * Set to the GeoPoint default instance by initFields, so it is never null for a constructed
     * message.
     */
    private com.belbetra.ols.search.bean.Common.GeoPoint center_;
    public boolean hasCenter() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Returns the stored point even when hasCenter() is false, in which case it is the default
     * instance.
     */
    public com.belbetra.ols.search.bean.Common.GeoPoint getCenter() {
      return center_;
    }
    public com.belbetra.ols.search.bean.Common.GeoPointOrBuilder getCenterOrBuilder() {
      return center_;
    }
    
    // optional string city = 8;
    public static final int CITY_FIELD_NUMBER = 8;
    private java.lang.Object city_;
    public boolean hasCity() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getCity() {
      java.lang.Object ref = city_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          city_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getCityBytes() {
      java.lang.Object ref = city_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        city_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string app = 9;
    public static final int APP_FIELD_NUMBER = 9;
    private java.lang.Object app_;
    public boolean hasApp() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getApp() {
      java.lang.Object ref = app_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          app_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getAppBytes() {
      java.lang.Object ref = app_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        app_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Establishes the defaults read by getters when a field is absent; both the parsing
     * constructor and the default instance depend on it running before anything else.
     */
    private void initFields() {
      db_ = "poi";
      keyword_ = "";
      adcode_ = 0;
      userid_ = "";
      searchId_ = 0L;
      bounds_ = java.util.Collections.emptyList();
      center_ = com.belbetra.ols.search.bean.Common.GeoPoint.getDefaultInstance();
      city_ = "";
      app_ = "";
    }
    /**
     * Tri-state cache: -1 not yet computed, 0 known invalid, 1 known valid. Safe to cache because
     * the message cannot change.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Valid only when every bounds element and a present center report themselves initialized;
     * this message adds no checks of its own.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
      
      // An uninitialized GeoPoint anywhere in the list makes the whole message invalid.
      for (int i = 0; i < getBoundsCount(); i++) {
        if (!getBounds(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      // An absent center is not checked, since its default instance is not serialized.
      if (hasCenter()) {
        if (!getCenter().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes fields in ascending field number, each only if present (bounds writes one entry per
     * element), followed by any unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches sizes for this message and, through it, for nested GeoPoints, so the
      // length prefixes written for embedded messages are already available.
      getSerializedSize();
      // Presence decides output: an explicitly set db of "poi" is written, while an absent one
      // that merely reads as "poi" is not.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getDbBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getKeywordBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, adcode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getUseridBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeUInt64(5, searchId_);
      }
      // Each element becomes its own field-6 record; an empty list writes nothing.
      for (int i = 0; i < bounds_.size(); i++) {
        output.writeMessage(6, bounds_.get(i));
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeMessage(7, center_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(8, getCityBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(9, getAppBytes());
      }
      // Unknown fields go last, after all known fields.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed; any other value is the cached byte count.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Safe to return the cached size because nothing in the message can change after
      // construction.
      if (size != -1) return size;
    
      // Adds, for each present field, the tag size plus the encoded value size, mirroring
      // writeTo() case by case.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // For db "poi" this adds 5: one byte of tag, one byte of length, three bytes of text.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getDbBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getKeywordBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // A varint takes 1 byte per 7 bits; adcode 110000 needs 3 bytes, so with its 1-byte tag it
        // adds 4.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, adcode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getUseridBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(5, searchId_);
      }
      // Each element adds its own tag, length prefix and nested size, so a list of n points costs
      // n separate records.
      for (int i = 0; i < bounds_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, bounds_.get(i));
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, center_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, getCityBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, getAppBytes());
      }
      // Includes the bytes of preserved unknown fields so the total matches what writeTo() emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Fixed at 0 because Java serialization goes through writeReplace rather than the fields.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Hands Java serialization the library's replacement object so the message travels as its
     * protobuf bytes.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parses a whole ByteString and throws InvalidProtocolBufferException if the bytes are
     * malformed or the result is not initialized.
     */
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestParam parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * Starts an empty builder whose getters report the same defaults as getDefaultInstance().
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Builder pre-filled from an existing message; fields present in the prototype are copied,
     * absent ones stay at defaults.
     */
    public static Builder newBuilder(com.belbetra.ols.search.bean.Suggest.SuggestParam prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Copy-on-edit path: returns a new builder, the original message stays unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used by the library when this message is nested inside another builder; the parent is told
     * about changes so it can invalidate its own cached state.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable builder for SuggestParam. Each nested field is held either as plain values or, once
     * a field builder is requested, inside a library field builder; every accessor checks which
     * mode is active and the two modes are never used at the same time for one field.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.belbetra.ols.search.bean.Suggest.SuggestParamOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestParam_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestParam_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.belbetra.ols.search.bean.Suggest.SuggestParam.class, com.belbetra.ols.search.bean.Suggest.SuggestParam.Builder.class);
      }
      
      // Construct using com.belbetra.ols.search.bean.Suggest.SuggestParam.newBuilder()
      private Builder() {
        // Only takes effect when the library's alwaysUseFieldBuilders flag is set; otherwise field
        // builders are created lazily on first request.
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        // Registers the parent so onChanged() notifications propagate up to it.
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Creating the field builders up front moves bounds_ and center_ into them, so later code
       * takes the field-builder branch of every accessor.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getBoundsFieldBuilder();
          getCenterFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default and clears all presence bits, including the bounds
       * mutability bit.
       */
      public Builder clear() {
        super.clear();
        db_ = "poi";
        bitField0_ = (bitField0_ & ~0x00000001);
        keyword_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        adcode_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        userid_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        searchId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000010);
        // Without a list builder the list is simply replaced; with one, the builder clears its own
        // contents because bounds_ is null in that mode.
        if (boundsBuilder_ == null) {
          bounds_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000020);
        } else {
          boundsBuilder_.clear();
        }
        if (centerBuilder_ == null) {
          center_ = com.belbetra.ols.search.bean.Common.GeoPoint.getDefaultInstance();
        } else {
          centerBuilder_.clear();
        }
        // Bit 0x40 is the center presence bit in the builder; it is cleared after resetting center
        // for both modes.
        bitField0_ = (bitField0_ & ~0x00000040);
        city_ = "";
        // In the builder, city uses bit 0x80 and app bit 0x100, one position higher than in the
        // message because bounds occupies 0x20 here.
        bitField0_ = (bitField0_ & ~0x00000080);
        app_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      
      /**
       * Copies through buildPartial(), so the clone and this builder share immutable values but
       * not mutable lists.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestParam_descriptor;
      }
      
      public com.belbetra.ols.search.bean.Suggest.SuggestParam getDefaultInstanceForType() {
        return com.belbetra.ols.search.bean.Suggest.SuggestParam.getDefaultInstance();
      }
      
      /**
       * Throws when a bounds element or a present center is not initialized; use buildPartial() to
       * skip that check.
       */
      public com.belbetra.ols.search.bean.Suggest.SuggestParam build() {
        com.belbetra.ols.search.bean.Suggest.SuggestParam result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies the builder state into a new message and translates presence bits from the builder
       * layout to the message layout.
       */
      public com.belbetra.ols.search.bean.Suggest.SuggestParam buildPartial() {
        com.belbetra.ols.search.bean.Suggest.SuggestParam result = new com.belbetra.ols.search.bean.Suggest.SuggestParam(this);
        // Builder bits are read from a snapshot while to_bitField0_ collects the message bits,
        // since the two layouts do not line up from center onward.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The raw db value is copied whether or not it is present; a String or ByteString is
        // immutable, so sharing it is harmless.
        result.db_ = db_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.keyword_ = keyword_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.adcode_ = adcode_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.userid_ = userid_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.searchId_ = searchId_;
        // In plain-list mode the list is frozen and handed to the message; the mutability bit is
        // then cleared so the next edit in this builder copies the list instead of changing the
        // built message.
        if (boundsBuilder_ == null) {
          if (((bitField0_ & 0x00000020) == 0x00000020)) {
            // Freezing in place lets the message and the builder share one list without copying
            // until the builder is edited again.
            bounds_ = java.util.Collections.unmodifiableList(bounds_);
            bitField0_ = (bitField0_ & ~0x00000020);
          }
          result.bounds_ = bounds_;
        } else {
          // In field-builder mode the library builds a list of finished GeoPoints from its
          // sub-builders.
          result.bounds_ = boundsBuilder_.build();
        }
        // Builder bit 0x40 (center) becomes message bit 0x20; for example a builder mask of 0x41
        // (db plus center) yields a message mask of 0x21.
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000020;
        }
        if (centerBuilder_ == null) {
          result.center_ = center_;
        } else {
          result.center_ = centerBuilder_.build();
        }
        // Builder bit 0x80 (city) maps to message bit 0x40, and below 0x100 (app) maps to 0x80.
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000040;
        }
        result.city_ = city_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000080;
        }
        result.app_ = app_;
        // Bits for absent fields stay zero, so the new message writes only fields that were set in
        // this builder.
        result.bitField0_ = to_bitField0_;
        // Marks the builder clean so later edits notify the parent again.
        onBuilt();
        return result;
      }
      
      /**
       * Uses the typed merge for another SuggestParam and falls back to the library's reflection
       * merge for any other message type.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.belbetra.ols.search.bean.Suggest.SuggestParam) {
          return mergeFrom((com.belbetra.ols.search.bean.Suggest.SuggestParam)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Fields present in other overwrite this builder's values, bounds elements are appended,
       * center is merged field by field, and unknown fields are combined.
       */
      public Builder mergeFrom(com.belbetra.ols.search.bean.Suggest.SuggestParam other) {
        // Identity check against the shared default instance avoids walking every field when there
        // is nothing to merge.
        if (other == com.belbetra.ols.search.bean.Suggest.SuggestParam.getDefaultInstance()) return this;
        if (other.hasDb()) {
          bitField0_ |= 0x00000001;
          // Copies the stored object as is, so a ByteString not yet decoded stays undecoded.
          db_ = other.db_;
          onChanged();
        }
        if (other.hasKeyword()) {
          bitField0_ |= 0x00000002;
          keyword_ = other.keyword_;
          onChanged();
        }
        if (other.hasAdcode()) {
          // Goes through setAdcode so the presence bit and change notification are handled in one
          // place.
          setAdcode(other.getAdcode());
        }
        if (other.hasUserid()) {
          bitField0_ |= 0x00000008;
          userid_ = other.userid_;
          onChanged();
        }
        if (other.hasSearchId()) {
          setSearchId(other.getSearchId());
        }
        // Plain-list mode: appends other's elements to any existing ones.
        if (boundsBuilder_ == null) {
          if (!other.bounds_.isEmpty()) {
            // When this builder has no elements yet it adopts other's unmodifiable list without
            // copying; clearing the mutability bit forces a copy before any later edit.
            if (bounds_.isEmpty()) {
              bounds_ = other.bounds_;
              bitField0_ = (bitField0_ & ~0x00000020);
            } else {
              // Copies the list into an ArrayList first if it is shared or immutable, then
              // appends; two elements merged into three gives five.
              ensureBoundsIsMutable();
              bounds_.addAll(other.bounds_);
            }
            onChanged();
          }
        } else {
          // Field-builder mode: an empty field builder is discarded in favour of adopting other's
          // list directly, which avoids wrapping every element in a sub-builder.
          if (!other.bounds_.isEmpty()) {
            if (boundsBuilder_.isEmpty()) {
              boundsBuilder_.dispose();
              boundsBuilder_ = null;
              bounds_ = other.bounds_;
              bitField0_ = (bitField0_ & ~0x00000020);
              // The field builder is recreated only when the library flag demands it; otherwise
              // the builder stays in plain-list mode.
              boundsBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getBoundsFieldBuilder() : null;
            } else {
              // Non-empty field builder: other's elements are added as new entries after the
              // existing ones.
              boundsBuilder_.addAllMessages(other.bounds_);
            }
          }
        }
        // Merges rather than replaces, so fields set in this builder's center and absent from
        // other's center survive.
        if (other.hasCenter()) {
          mergeCenter(other.getCenter());
        }
        // Builder presence bits for city and app are 0x80 and 0x100, unlike the message layout.
        if (other.hasCity()) {
          bitField0_ |= 0x00000080;
          city_ = other.city_;
          onChanged();
        }
        if (other.hasApp()) {
          bitField0_ |= 0x00000100;
          app_ = other.app_;
          onChanged();
        }
        // Unknown fields from both sides are combined so neither loses data it did not recognise.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same rule as the message version but recomputed on every call, since the builder can
       * change between calls.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getBoundsCount(); i++) {
          if (!getBounds(i).isInitialized()) {
            return false;
          }
        }
        if (hasCenter()) {
          if (!getCenter().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Parses the stream into a temporary message and merges it here; if parsing fails, whatever
       * was read before the error is still merged before the exception propagates.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.belbetra.ols.search.bean.Suggest.SuggestParam parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partial message attached by the parsing constructor is recovered here so the
          // finally block can merge it.
          parsedMessage = (com.belbetra.ols.search.bean.Suggest.SuggestParam) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Null only when the parser failed before producing anything, in which case the builder
          // is left unchanged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder bits: 0x01 db, 0x02 keyword, 0x04 adcode, 0x08 userid, 0x10 search_id, 0x20 bounds
       * list is a private mutable copy, 0x40 center, 0x80 city, 0x100 app.
       */
      private int bitField0_;
      
      // optional string db = 1 [default = "poi"];
      private java.lang.Object db_ = "poi";
      public boolean hasDb() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Same lazy decoding as the message: bytes are decoded on demand and the String is cached
       * only when the bytes are valid UTF-8.
       */
      public String getDb() {
        java.lang.Object ref = db_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            db_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getDbBytes() {
        java.lang.Object ref = db_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          db_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException; any other string, including "poi" or "", marks the
       * field present.
       */
      public Builder setDb(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        db_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears presence and restores the default "poi" taken from the default instance.
       */
      public Builder clearDb() {
        bitField0_ = (bitField0_ & ~0x00000001);
        db_ = getDefaultInstance().getDb();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking UTF-8 validity; getDb() later decodes them and caches
       * the String only if they are valid.
       */
      public Builder setDbBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        db_ = value;
        onChanged();
        return this;
      }
      
      // optional string keyword = 2;
      private java.lang.Object keyword_ = "";
      public boolean hasKeyword() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getKeyword() {
        java.lang.Object ref = keyword_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            keyword_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getKeywordBytes() {
        java.lang.Object ref = keyword_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          keyword_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setKeyword(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        keyword_ = value;
        onChanged();
        return this;
      }
      public Builder clearKeyword() {
        bitField0_ = (bitField0_ & ~0x00000002);
        keyword_ = getDefaultInstance().getKeyword();
        onChanged();
        return this;
      }
      public Builder setKeywordBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        keyword_ = value;
        onChanged();
        return this;
      }
      
      // optional uint32 adcode = 3;
      private int adcode_ ;
      public boolean hasAdcode() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getAdcode() {
        return adcode_;
      }
      /**
       * Marks adcode present even when the value is 0, so it will be serialized.
       */
      public Builder setAdcode(int value) {
        bitField0_ |= 0x00000004;
        adcode_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores 0 and clears presence, so nothing is written for field 3.
       */
      public Builder clearAdcode() {
        bitField0_ = (bitField0_ & ~0x00000004);
        adcode_ = 0;
        onChanged();
        return this;
      }
      
      // optional string userid = 4;
      private java.lang.Object userid_ = "";
      public boolean hasUserid() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getUserid() {
        java.lang.Object ref = userid_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            userid_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getUseridBytes() {
        java.lang.Object ref = userid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          userid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setUserid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        userid_ = value;
        onChanged();
        return this;
      }
      public Builder clearUserid() {
        bitField0_ = (bitField0_ & ~0x00000008);
        userid_ = getDefaultInstance().getUserid();
        onChanged();
        return this;
      }
      public Builder setUseridBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        userid_ = value;
        onChanged();
        return this;
      }
      
      // optional uint64 search_id = 5;
      private long searchId_ ;
      public boolean hasSearchId() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public long getSearchId() {
        return searchId_;
      }
      /**
       * Any long is accepted; negative values are written as the same 64-bit unsigned varint bits.
       */
      public Builder setSearchId(long value) {
        bitField0_ |= 0x00000010;
        searchId_ = value;
        onChanged();
        return this;
      }
      public Builder clearSearchId() {
        bitField0_ = (bitField0_ & ~0x00000010);
        searchId_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated .com.belbetra.ols.search.bean.GeoPoint bounds = 6;
      private java.util.List<com.belbetra.ols.search.bean.Common.GeoPoint> bounds_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard: while bit 0x20 is unset the list may be the shared empty list, a
       * frozen list handed to a built message, or another message's list, so it is copied into a
       * new ArrayList before the first change.
       */
      private void ensureBoundsIsMutable() {
        if (!((bitField0_ & 0x00000020) == 0x00000020)) {
          bounds_ = new java.util.ArrayList<com.belbetra.ols.search.bean.Common.GeoPoint>(bounds_);
          bitField0_ |= 0x00000020;
         }
      }
      
      /**
       * Null while the builder is in plain-list mode; once created it owns the elements and
       * bounds_ is set to null.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.belbetra.ols.search.bean.Common.GeoPoint, com.belbetra.ols.search.bean.Common.GeoPoint.Builder, com.belbetra.ols.search.bean.Common.GeoPointOrBuilder> boundsBuilder_;
      
      /**
       * Plain-list mode returns an unmodifiable view, so callers cannot bypass onChanged() or the
       * copy-on-write guard.
       */
      public java.util.List<com.belbetra.ols.search.bean.Common.GeoPoint> getBoundsList() {
        if (boundsBuilder_ == null) {
          return java.util.Collections.unmodifiableList(bounds_);
        } else {
          return boundsBuilder_.getMessageList();
        }
      }
      public int getBoundsCount() {
        if (boundsBuilder_ == null) {
          return bounds_.size();
        } else {
          return boundsBuilder_.getCount();
        }
      }
      /**
       * Index must be within 0..getBoundsCount()-1 in either mode.
       */
      public com.belbetra.ols.search.bean.Common.GeoPoint getBounds(int index) {
        if (boundsBuilder_ == null) {
          return bounds_.get(index);
        } else {
          return boundsBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces one element; the index must already exist. Null is rejected here in plain-list
       * mode.
       */
      public Builder setBounds(
          int index, com.belbetra.ols.search.bean.Common.GeoPoint value) {
        if (boundsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBoundsIsMutable();
          bounds_.set(index, value);
          onChanged();
        } else {
          boundsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * Builds the value immediately, so later changes to builderForValue do not affect the stored
       * element.
       */
      public Builder setBounds(
          int index, com.belbetra.ols.search.bean.Common.GeoPoint.Builder builderForValue) {
        if (boundsBuilder_ == null) {
          ensureBoundsIsMutable();
          bounds_.set(index, builderForValue.build());
          onChanged();
        } else {
          boundsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends one element at the end of the list.
       */
      public Builder addBounds(com.belbetra.ols.search.bean.Common.GeoPoint value) {
        if (boundsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBoundsIsMutable();
          bounds_.add(value);
          onChanged();
        } else {
          boundsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index, shifting later elements; index may equal the current count to append.
       */
      public Builder addBounds(
          int index, com.belbetra.ols.search.bean.Common.GeoPoint value) {
        if (boundsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBoundsIsMutable();
          bounds_.add(index, value);
          onChanged();
        } else {
          boundsBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addBounds(
          com.belbetra.ols.search.bean.Common.GeoPoint.Builder builderForValue) {
        if (boundsBuilder_ == null) {
          ensureBoundsIsMutable();
          bounds_.add(builderForValue.build());
          onChanged();
        } else {
          boundsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addBounds(
          int index, com.belbetra.ols.search.bean.Common.GeoPoint.Builder builderForValue) {
        if (boundsBuilder_ == null) {
          ensureBoundsIsMutable();
          bounds_.add(index, builderForValue.build());
          onChanged();
        } else {
          boundsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends every element of values, after first making the list private so shared lists are
       * not modified.
       */
      public Builder addAllBounds(
          Iterable<? extends com.belbetra.ols.search.bean.Common.GeoPoint> values) {
        if (boundsBuilder_ == null) {
          ensureBoundsIsMutable();
          super.addAll(values, bounds_);
          onChanged();
        } else {
          boundsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Replaces the list with the shared empty list and clears the mutability bit, so the next
       * add copies it again.
       */
      public Builder clearBounds() {
        if (boundsBuilder_ == null) {
          bounds_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000020);
          onChanged();
        } else {
          boundsBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes one element and shifts later ones down; the index must exist.
       */
      public Builder removeBounds(int index) {
        if (boundsBuilder_ == null) {
          ensureBoundsIsMutable();
          bounds_.remove(index);
          onChanged();
        } else {
          boundsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches bounds to field-builder mode; the returned sub-builder edits the element in place
       * inside this builder.
       */
      public com.belbetra.ols.search.bean.Common.GeoPoint.Builder getBoundsBuilder(
          int index) {
        return getBoundsFieldBuilder().getBuilder(index);
      }
      public com.belbetra.ols.search.bean.Common.GeoPointOrBuilder getBoundsOrBuilder(
          int index) {
        if (boundsBuilder_ == null) {
          return bounds_.get(index);  } else {
          return boundsBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends com.belbetra.ols.search.bean.Common.GeoPointOrBuilder> 
           getBoundsOrBuilderList() {
        if (boundsBuilder_ != null) {
          return boundsBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(bounds_);
        }
      }
      /**
       * Appends a new element starting from the GeoPoint default and returns its builder for
       * in-place editing.
       */
      public com.belbetra.ols.search.bean.Common.GeoPoint.Builder addBoundsBuilder() {
        return getBoundsFieldBuilder().addBuilder(
            com.belbetra.ols.search.bean.Common.GeoPoint.getDefaultInstance());
      }
      public com.belbetra.ols.search.bean.Common.GeoPoint.Builder addBoundsBuilder(
          int index) {
        return getBoundsFieldBuilder().addBuilder(
            index, com.belbetra.ols.search.bean.Common.GeoPoint.getDefaultInstance());
      }
      public java.util.List<com.belbetra.ols.search.bean.Common.GeoPoint.Builder> 
           getBoundsBuilderList() {
        return getBoundsFieldBuilder().getBuilderList();
      }
      /**
       * Creates the list builder on first use, seeding it with the current list and whether that
       * list is already private so it knows if it must copy.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.belbetra.ols.search.bean.Common.GeoPoint, com.belbetra.ols.search.bean.Common.GeoPoint.Builder, com.belbetra.ols.search.bean.Common.GeoPointOrBuilder> 
          getBoundsFieldBuilder() {
        if (boundsBuilder_ == null) {
          boundsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.belbetra.ols.search.bean.Common.GeoPoint, com.belbetra.ols.search.bean.Common.GeoPoint.Builder, com.belbetra.ols.search.bean.Common.GeoPointOrBuilder>(
                  bounds_,
                  ((bitField0_ & 0x00000020) == 0x00000020),
                  getParentForChildren(),
                  isClean());
          // After handing the list over, bounds_ is nulled so that all access goes through the
          // field builder.
          bounds_ = null;
        }
        return boundsBuilder_;
      }
      
      // optional .com.belbetra.ols.search.bean.GeoPoint center = 7;
      private com.belbetra.ols.search.bean.Common.GeoPoint center_ = com.belbetra.ols.search.bean.Common.GeoPoint.getDefaultInstance();
      /**
       * Null until getCenterBuilder() or the library flag forces it; afterwards it owns the center
       * value and center_ is null.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.belbetra.ols.search.bean.Common.GeoPoint, com.belbetra.ols.search.bean.Common.GeoPoint.Builder, com.belbetra.ols.search.bean.Common.GeoPointOrBuilder> centerBuilder_;
      /**
       * Builder bit 0x40; buildPartial maps it to message bit 0x20.
       */
      public boolean hasCenter() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public com.belbetra.ols.search.bean.Common.GeoPoint getCenter() {
        if (centerBuilder_ == null) {
          return center_;
        } else {
          return centerBuilder_.getMessage();
        }
      }
      /**
       * Replaces the center outright and marks it present; null is rejected in plain mode.
       */
      public Builder setCenter(com.belbetra.ols.search.bean.Common.GeoPoint value) {
        if (centerBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          center_ = value;
          onChanged();
        } else {
          centerBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Builds the given builder now; later edits to it are not seen by this builder.
       */
      public Builder setCenter(
          com.belbetra.ols.search.bean.Common.GeoPoint.Builder builderForValue) {
        if (centerBuilder_ == null) {
          center_ = builderForValue.build();
          onChanged();
        } else {
          centerBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Combines the given point with the current center, fields set in value winning, and marks
       * center present.
       */
      public Builder mergeCenter(com.belbetra.ols.search.bean.Common.GeoPoint value) {
        if (centerBuilder_ == null) {
          // Merging is only needed when a non-default center is already present; otherwise the
          // value is taken as is, which skips building a copy.
          if (((bitField0_ & 0x00000040) == 0x00000040) &&
              center_ != com.belbetra.ols.search.bean.Common.GeoPoint.getDefaultInstance()) {
            center_ =
              com.belbetra.ols.search.bean.Common.GeoPoint.newBuilder(center_).mergeFrom(value).buildPartial();
          } else {
            center_ = value;
          }
          onChanged();
        } else {
          centerBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Restores the GeoPoint default and clears presence, in whichever mode is active.
       */
      public Builder clearCenter() {
        if (centerBuilder_ == null) {
          center_ = com.belbetra.ols.search.bean.Common.GeoPoint.getDefaultInstance();
          onChanged();
        } else {
          centerBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      /**
       * Marks center present before returning the builder, so calling this and then build()
       * serializes a center even if no field of it was changed.
       */
      public com.belbetra.ols.search.bean.Common.GeoPoint.Builder getCenterBuilder() {
        bitField0_ |= 0x00000040;
        onChanged();
        return getCenterFieldBuilder().getBuilder();
      }
      /**
       * Returns the live sub-builder when one exists, so the caller sees edits in progress.
       */
      public com.belbetra.ols.search.bean.Common.GeoPointOrBuilder getCenterOrBuilder() {
        if (centerBuilder_ != null) {
          return centerBuilder_.getMessageOrBuilder();
        } else {
          return center_;
        }
      }
      /**
       * Seeds the field builder from getCenter(), which still reads center_ at this point because
       * centerBuilder_ is null.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.belbetra.ols.search.bean.Common.GeoPoint, com.belbetra.ols.search.bean.Common.GeoPoint.Builder, com.belbetra.ols.search.bean.Common.GeoPointOrBuilder> 
          getCenterFieldBuilder() {
        if (centerBuilder_ == null) {
          centerBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.belbetra.ols.search.bean.Common.GeoPoint, com.belbetra.ols.search.bean.Common.GeoPoint.Builder, com.belbetra.ols.search.bean.Common.GeoPointOrBuilder>(
                  getCenter(),
                  getParentForChildren(),
                  isClean());
          // Clearing center_ keeps the plain and field-builder modes from diverging.
          center_ = null;
        }
        return centerBuilder_;
      }
      
      // optional string city = 8;
      private java.lang.Object city_ = "";
      public boolean hasCity() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getCity() {
        java.lang.Object ref = city_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            city_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getCityBytes() {
        java.lang.Object ref = city_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          city_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setCity(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        city_ = value;
        onChanged();
        return this;
      }
      public Builder clearCity() {
        bitField0_ = (bitField0_ & ~0x00000080);
        city_ = getDefaultInstance().getCity();
        onChanged();
        return this;
      }
      public Builder setCityBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        city_ = value;
        onChanged();
        return this;
      }
      
      // optional string app = 9;
      private java.lang.Object app_ = "";
      /**
       * App is tracked by builder bit 0x100, the highest bit used in this builder.
       */
      public boolean hasApp() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getApp() {
        java.lang.Object ref = app_;
        if (!(ref instanceof String)) {
          com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            app_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getAppBytes() {
        java.lang.Object ref = app_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          app_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setApp(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        app_ = value;
        onChanged();
        return this;
      }
      public Builder clearApp() {
        bitField0_ = (bitField0_ & ~0x00000100);
        app_ = getDefaultInstance().getApp();
        onChanged();
        return this;
      }
      public Builder setAppBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        app_ = value;
        onChanged();
        return this;
      }
    }
    
    static {
      // The default instance is built with the noInit constructor and then given defaults here,
      // after the class's static fields exist.
      defaultInstance = new SuggestParam(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Read-only view shared by SuggestResult and its Builder.
   */
  public interface SuggestResultOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional .com.belbetra.ols.search.bean.ErrorCode status = 1;
    boolean hasStatus();
    /**
     * Returns the ErrorCode default instance, never null, when the status is absent; use
     * hasStatus() to tell the cases apart.
     */
    com.belbetra.ols.search.bean.Common.ErrorCode getStatus();
    com.belbetra.ols.search.bean.Common.ErrorCodeOrBuilder getStatusOrBuilder();
    
    // repeated .com.belbetra.ols.search.bean.PoiSpec pois = 2;
    java.util.List<com.belbetra.ols.search.bean.Spec.PoiSpec> 
        getPoisList();
    /**
     * Index must be in 0..getPoisCount()-1.
     */
    com.belbetra.ols.search.bean.Spec.PoiSpec getPois(int index);
    int getPoisCount();
    java.util.List<? extends com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder> 
        getPoisOrBuilderList();
    com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder getPoisOrBuilder(
        int index);
    
    // optional uint32 adcode = 3;
    boolean hasAdcode();
    /**
     * Unsigned 32-bit on the wire in a signed int; values above 2147483647 read as negative.
     */
    int getAdcode();
  }
  /**
   * Immutable reply message holding an optional status, a list of PoiSpec entries and an optional
   * adcode. It is built, parsed and serialized the same way as SuggestParam, with its own
   * presence-bit layout.
   */
  public static final class SuggestResult extends
      com.google.protobuf.GeneratedMessage
      implements SuggestResultOrBuilder {
    // Use SuggestResult.newBuilder() to construct.
    private SuggestResult(Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private SuggestResult(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }
    
    private static final SuggestResult defaultInstance;
    public static SuggestResult getDefaultInstance() {
      return defaultInstance;
    }
    
    public SuggestResult getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private SuggestResult(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults are set before reading, so a reply with no status reads the ErrorCode default
      // instance.
      initFields();
      // Bit 0x02 here means pois_ was replaced by a fresh ArrayList during this parse and must be
      // frozen afterwards.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field 1 (status) as an embedded message: 1 << 3 | 2. A second status in
            // the same input is merged into the first.
            case 10: {
              com.belbetra.ols.search.bean.Common.ErrorCode.Builder subBuilder = null;
              if (((bitField0_ & 0x00000001) == 0x00000001)) {
                subBuilder = status_.toBuilder();
              }
              status_ = input.readMessage(com.belbetra.ols.search.bean.Common.ErrorCode.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(status_);
                status_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000001;
              break;
            }
            // Tag 18 is field 2 (pois): 2 << 3 | 2. Each occurrence appends one PoiSpec in wire
            // order.
            case 18: {
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                pois_ = new java.util.ArrayList<com.belbetra.ols.search.bean.Spec.PoiSpec>();
                mutable_bitField0_ |= 0x00000002;
              }
              pois_.add(input.readMessage(com.belbetra.ols.search.bean.Spec.PoiSpec.PARSER, extensionRegistry));
              break;
            }
            // Tag 24 is field 3 (adcode) as a varint. Its presence bit is 0x02 in the message
            // because pois has no presence bit.
            case 24: {
              bitField0_ |= 0x00000002;
              adcode_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Freezes the pois list on success and on failure, so even a partial message exposes an
        // unmodifiable list.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          pois_ = java.util.Collections.unmodifiableList(pois_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestResult_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.belbetra.ols.search.bean.Suggest.SuggestResult.class, com.belbetra.ols.search.bean.Suggest.SuggestResult.Builder.class);
    }
    
    public static com.google.protobuf.Parser<SuggestResult> PARSER =
        new com.google.protobuf.AbstractParser<SuggestResult>() {
      public SuggestResult parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new SuggestResult(input, extensionRegistry);
      }
    };
    
    @Override
    public com.google.protobuf.Parser<SuggestResult> getParserForType() {
      return PARSER;
    }
    
    /**
     * Message presence bits: 0x01 status, 0x02 adcode; pois has none.
     */
    private int bitField0_;
    // optional .com.belbetra.ols.search.bean.ErrorCode status = 1;
    public static final int STATUS_FIELD_NUMBER = 1;
    private com.belbetra.ols.search.bean.Common.ErrorCode status_;
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.belbetra.ols.search.bean.Common.ErrorCode getStatus() {
      return status_;
    }
    public com.belbetra.ols.search.bean.Common.ErrorCodeOrBuilder getStatusOrBuilder() {
      return status_;
    }
    
    // repeated .com.belbetra.ols.search.bean.PoiSpec pois = 2;
    public static final int POIS_FIELD_NUMBER = 2;
    /**
     * Either the shared empty list or an unmodifiable list, never null after construction.
     */
    private java.util.List<com.belbetra.ols.search.bean.Spec.PoiSpec> pois_;
    public java.util.List<com.belbetra.ols.search.bean.Spec.PoiSpec> getPoisList() {
      return pois_;
    }
    public java.util.List<? extends com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder> 
        getPoisOrBuilderList() {
      return pois_;
    }
    public int getPoisCount() {
      return pois_.size();
    }
    public com.belbetra.ols.search.bean.Spec.PoiSpec getPois(int index) {
      return pois_.get(index);
    }
    public com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder getPoisOrBuilder(
        int index) {
      return pois_.get(index);
    }
    
    // optional uint32 adcode = 3;
    public static final int ADCODE_FIELD_NUMBER = 3;
    private int adcode_;
    public boolean hasAdcode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getAdcode() {
      return adcode_;
    }
    
    /**
     * Defaults for absent fields; both the parsing constructor and the default instance rely on
     * it.
     */
    private void initFields() {
      status_ = com.belbetra.ols.search.bean.Common.ErrorCode.getDefaultInstance();
      pois_ = java.util.Collections.emptyList();
      adcode_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Checks only the PoiSpec entries; the cached result follows the same -1/0/1 scheme as
     * SuggestParam.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
      
      for (int i = 0; i < getPoisCount(); i++) {
        if (!getPois(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes status, each poi as its own field-2 record, then adcode, then unknown fields,
     * skipping absent optional fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills the size caches of this message and its nested messages before anything is written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, status_);
      }
      for (int i = 0; i < pois_.size(); i++) {
        output.writeMessage(2, pois_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(3, adcode_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums the same fields writeTo() emits and caches the total; for example a reply with only
     * adcode 1 costs 2 bytes (1-byte tag, 1-byte varint).
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, status_);
      }
      for (int i = 0; i < pois_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, pois_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, adcode_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.belbetra.ols.search.bean.Suggest.SuggestResult parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.belbetra.ols.search.bean.Suggest.SuggestResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable builder for SuggestResult, using the same plain versus field-builder modes as the
     * SuggestParam builder for status and pois.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.belbetra.ols.search.bean.Suggest.SuggestResultOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestResult_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestResult_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.belbetra.ols.search.bean.Suggest.SuggestResult.class, com.belbetra.ols.search.bean.Suggest.SuggestResult.Builder.class);
      }
      
      // Construct using com.belbetra.ols.search.bean.Suggest.SuggestResult.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Only when the library flag is set are status and pois moved into field builders at
       * construction.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getStatusFieldBuilder();
          getPoisFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Restores defaults and clears every presence and mutability bit.
       */
      public Builder clear() {
        super.clear();
        if (statusBuilder_ == null) {
          status_ = com.belbetra.ols.search.bean.Common.ErrorCode.getDefaultInstance();
        } else {
          statusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        if (poisBuilder_ == null) {
          pois_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          poisBuilder_.clear();
        }
        adcode_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.belbetra.ols.search.bean.Suggest.internal_static_com_belbetra_ols_search_bean_SuggestResult_descriptor;
      }
      
      public com.belbetra.ols.search.bean.Suggest.SuggestResult getDefaultInstanceForType() {
        return com.belbetra.ols.search.bean.Suggest.SuggestResult.getDefaultInstance();
      }
      
      public com.belbetra.ols.search.bean.Suggest.SuggestResult build() {
        com.belbetra.ols.search.bean.Suggest.SuggestResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Translates builder bits to message bits: status 0x01 stays 0x01, and adcode moves from
       * 0x04 to 0x02 because the builder's 0x02 is the pois mutability flag.
       */
      public com.belbetra.ols.search.bean.Suggest.SuggestResult buildPartial() {
        com.belbetra.ols.search.bean.Suggest.SuggestResult result = new com.belbetra.ols.search.bean.Suggest.SuggestResult(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The status value is copied whether or not it is present; only the presence bit decides
        // if it is serialized.
        if (statusBuilder_ == null) {
          result.status_ = status_;
        } else {
          result.status_ = statusBuilder_.build();
        }
        // Freezes the list before sharing it, and clears the mutability bit so further builder
        // edits copy rather than change the built message.
        if (poisBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            pois_ = java.util.Collections.unmodifiableList(pois_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.pois_ = pois_;
        } else {
          result.pois_ = poisBuilder_.build();
        }
        // For example a builder mask of 0x07 (status, private pois list, adcode) yields a message
        // mask of 0x03.
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000002;
        }
        result.adcode_ = adcode_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.belbetra.ols.search.bean.Suggest.SuggestResult) {
          return mergeFrom((com.belbetra.ols.search.bean.Suggest.SuggestResult)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Status is merged field by field, pois appended, adcode overwritten when present in other,
       * and unknown fields combined.
       */
      public Builder mergeFrom(com.belbetra.ols.search.bean.Suggest.SuggestResult other) {
        if (other == com.belbetra.ols.search.bean.Suggest.SuggestResult.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          mergeStatus(other.getStatus());
        }
        // Adopts other's list when this builder has none, otherwise copies and appends; with a
        // field builder it either replaces an empty one or adds entries after existing ones.
        if (poisBuilder_ == null) {
          if (!other.pois_.isEmpty()) {
            if (pois_.isEmpty()) {
              pois_ = other.pois_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensurePoisIsMutable();
              pois_.addAll(other.pois_);
            }
            onChanged();
          }
        } else {
          if (!other.pois_.isEmpty()) {
            if (poisBuilder_.isEmpty()) {
              poisBuilder_.dispose();
              poisBuilder_ = null;
              pois_ = other.pois_;
              bitField0_ = (bitField0_ & ~0x00000002);
              poisBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getPoisFieldBuilder() : null;
            } else {
              poisBuilder_.addAllMessages(other.pois_);
            }
          }
        }
        if (other.hasAdcode()) {
          setAdcode(other.getAdcode());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Recomputed on each call because the builder can change; checks only the pois entries.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getPoisCount(); i++) {
          if (!getPois(i).isInitialized()) {
            return false;
          }
        }
        return true;
      }
      
      /**
       * Merges whatever was parsed, even when the stream ends in an error, then rethrows.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.belbetra.ols.search.bean.Suggest.SuggestResult parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.belbetra.ols.search.bean.Suggest.SuggestResult) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder bits: 0x01 status present, 0x02 pois list is a private mutable copy, 0x04 adcode
       * present.
       */
      private int bitField0_;
      
      // optional .com.belbetra.ols.search.bean.ErrorCode status = 1;
      private com.belbetra.ols.search.bean.Common.ErrorCode status_ = com.belbetra.ols.search.bean.Common.ErrorCode.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          com.belbetra.ols.search.bean.Common.ErrorCode, com.belbetra.ols.search.bean.Common.ErrorCode.Builder, com.belbetra.ols.search.bean.Common.ErrorCodeOrBuilder> statusBuilder_;
      public boolean hasStatus() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.belbetra.ols.search.bean.Common.ErrorCode getStatus() {
        if (statusBuilder_ == null) {
          return status_;
        } else {
          return statusBuilder_.getMessage();
        }
      }
      public Builder setStatus(com.belbetra.ols.search.bean.Common.ErrorCode value) {
        if (statusBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          status_ = value;
          onChanged();
        } else {
          statusBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      public Builder setStatus(
          com.belbetra.ols.search.bean.Common.ErrorCode.Builder builderForValue) {
        if (statusBuilder_ == null) {
          status_ = builderForValue.build();
          onChanged();
        } else {
          statusBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a present, non-default status; otherwise takes value as the new status. Either
       * way status becomes present.
       */
      public Builder mergeStatus(com.belbetra.ols.search.bean.Common.ErrorCode value) {
        if (statusBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              status_ != com.belbetra.ols.search.bean.Common.ErrorCode.getDefaultInstance()) {
            status_ =
              com.belbetra.ols.search.bean.Common.ErrorCode.newBuilder(status_).mergeFrom(value).buildPartial();
          } else {
            status_ = value;
          }
          onChanged();
        } else {
          statusBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      public Builder clearStatus() {
        if (statusBuilder_ == null) {
          status_ = com.belbetra.ols.search.bean.Common.ErrorCode.getDefaultInstance();
          onChanged();
        } else {
          statusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      /**
       * Marks status present before returning, so an untouched returned builder still leads to a
       * serialized default status.
       */
      public com.belbetra.ols.search.bean.Common.ErrorCode.Builder getStatusBuilder() {
        bitField0_ |= 0x00000001;
        onChanged();
        return getStatusFieldBuilder().getBuilder();
      }
      public com.belbetra.ols.search.bean.Common.ErrorCodeOrBuilder getStatusOrBuilder() {
        if (statusBuilder_ != null) {
          return statusBuilder_.getMessageOrBuilder();
        } else {
          return status_;
        }
      }
      /**
       * Seeds the field builder from the current status, then nulls status_ so only the field
       * builder holds it.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.belbetra.ols.search.bean.Common.ErrorCode, com.belbetra.ols.search.bean.Common.ErrorCode.Builder, com.belbetra.ols.search.bean.Common.ErrorCodeOrBuilder> 
          getStatusFieldBuilder() {
        if (statusBuilder_ == null) {
          statusBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.belbetra.ols.search.bean.Common.ErrorCode, com.belbetra.ols.search.bean.Common.ErrorCode.Builder, com.belbetra.ols.search.bean.Common.ErrorCodeOrBuilder>(
                  getStatus(),
                  getParentForChildren(),
                  isClean());
          status_ = null;
        }
        return statusBuilder_;
      }
      
      // repeated .com.belbetra.ols.search.bean.PoiSpec pois = 2;
      private java.util.List<com.belbetra.ols.search.bean.Spec.PoiSpec> pois_ =
        java.util.Collections.emptyList();
      /**
       * Copies the list into a new ArrayList unless it is already this builder's private copy,
       * protecting lists shared with built messages or other messages.
       */
      private void ensurePoisIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          pois_ = new java.util.ArrayList<com.belbetra.ols.search.bean.Spec.PoiSpec>(pois_);
          bitField0_ |= 0x00000002;
         }
      }
      
      /**
       * Null until a pois field builder is requested; once created it owns the elements and pois_
       * is null.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.belbetra.ols.search.bean.Spec.PoiSpec, com.belbetra.ols.search.bean.Spec.PoiSpec.Builder, com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder> poisBuilder_;
      
      public java.util.List<com.belbetra.ols.search.bean.Spec.PoiSpec> getPoisList() {
        if (poisBuilder_ == null) {
          return java.util.Collections.unmodifiableList(pois_);
        } else {
          return poisBuilder_.getMessageList();
        }
      }
      public int getPoisCount() {
        if (poisBuilder_ == null) {
          return pois_.size();
        } else {
          return poisBuilder_.getCount();
        }
      }
      public com.belbetra.ols.search.bean.Spec.PoiSpec getPois(int index) {
        if (poisBuilder_ == null) {
          return pois_.get(index);
        } else {
          return poisBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces an existing entry; in plain mode a null value is rejected.
       */
      public Builder setPois(
          int index, com.belbetra.ols.search.bean.Spec.PoiSpec value) {
        if (poisBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoisIsMutable();
          pois_.set(index, value);
          onChanged();
        } else {
          poisBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setPois(
          int index, com.belbetra.ols.search.bean.Spec.PoiSpec.Builder builderForValue) {
        if (poisBuilder_ == null) {
          ensurePoisIsMutable();
          pois_.set(index, builderForValue.build());
          onChanged();
        } else {
          poisBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addPois(com.belbetra.ols.search.bean.Spec.PoiSpec value) {
        if (poisBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoisIsMutable();
          pois_.add(value);
          onChanged();
        } else {
          poisBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addPois(
          int index, com.belbetra.ols.search.bean.Spec.PoiSpec value) {
        if (poisBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoisIsMutable();
          pois_.add(index, value);
          onChanged();
        } else {
          poisBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addPois(
          com.belbetra.ols.search.bean.Spec.PoiSpec.Builder builderForValue) {
        if (poisBuilder_ == null) {
          ensurePoisIsMutable();
          pois_.add(builderForValue.build());
          onChanged();
        } else {
          poisBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addPois(
          int index, com.belbetra.ols.search.bean.Spec.PoiSpec.Builder builderForValue) {
        if (poisBuilder_ == null) {
          ensurePoisIsMutable();
          pois_.add(index, builderForValue.build());
          onChanged();
        } else {
          poisBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends all values after making the list private.
       */
      public Builder addAllPois(
          Iterable<? extends com.belbetra.ols.search.bean.Spec.PoiSpec> values) {
        if (poisBuilder_ == null) {
          ensurePoisIsMutable();
          super.addAll(values, pois_);
          onChanged();
        } else {
          poisBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Resets to the shared empty list and clears the mutability bit so the next add copies.
       */
      public Builder clearPois() {
        if (poisBuilder_ == null) {
          pois_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          poisBuilder_.clear();
        }
        return this;
      }
      public Builder removePois(int index) {
        if (poisBuilder_ == null) {
          ensurePoisIsMutable();
          pois_.remove(index);
          onChanged();
        } else {
          poisBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches pois to field-builder mode and returns a sub-builder that edits the entry in
       * place.
       */
      public com.belbetra.ols.search.bean.Spec.PoiSpec.Builder getPoisBuilder(
          int index) {
        return getPoisFieldBuilder().getBuilder(index);
      }
      public com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder getPoisOrBuilder(
          int index) {
        if (poisBuilder_ == null) {
          return pois_.get(index);  } else {
          return poisBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder> 
           getPoisOrBuilderList() {
        if (poisBuilder_ != null) {
          return poisBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(pois_);
        }
      }
      public com.belbetra.ols.search.bean.Spec.PoiSpec.Builder addPoisBuilder() {
        return getPoisFieldBuilder().addBuilder(
            com.belbetra.ols.search.bean.Spec.PoiSpec.getDefaultInstance());
      }
      public com.belbetra.ols.search.bean.Spec.PoiSpec.Builder addPoisBuilder(
          int index) {
        return getPoisFieldBuilder().addBuilder(
            index, com.belbetra.ols.search.bean.Spec.PoiSpec.getDefaultInstance());
      }
      public java.util.List<com.belbetra.ols.search.bean.Spec.PoiSpec.Builder> 
           getPoisBuilderList() {
        return getPoisFieldBuilder().getBuilderList();
      }
      /**
       * Hands the current list and its mutability flag to the list builder, which copies the list
       * if it is not already private.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.belbetra.ols.search.bean.Spec.PoiSpec, com.belbetra.ols.search.bean.Spec.PoiSpec.Builder, com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder> 
          getPoisFieldBuilder() {
        if (poisBuilder_ == null) {
          poisBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.belbetra.ols.search.bean.Spec.PoiSpec, com.belbetra.ols.search.bean.Spec.PoiSpec.Builder, com.belbetra.ols.search.bean.Spec.PoiSpecOrBuilder>(
                  pois_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          pois_ = null;
        }
        return poisBuilder_;
      }
      
      // optional uint32 adcode = 3;
      private int adcode_ ;
      public boolean hasAdcode() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getAdcode() {
        return adcode_;
      }
      /**
       * Marks adcode present even for 0.
       */
      public Builder setAdcode(int value) {
        bitField0_ |= 0x00000004;
        adcode_ = value;
        onChanged();
        return this;
      }
      public Builder clearAdcode() {
        bitField0_ = (bitField0_ & ~0x00000004);
        adcode_ = 0;
        onChanged();
        return this;
      }
    }
    
    static {
      // Default instance gets its defaults only after construction through the noInit path.
      defaultInstance = new SuggestResult(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Set once by the assigner below; the getDescriptor() and internalGetFieldAccessorTable()
   * methods of both classes read these fields.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_belbetra_ols_search_bean_SuggestParam_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_belbetra_ols_search_bean_SuggestParam_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_com_belbetra_ols_search_bean_SuggestResult_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_belbetra_ols_search_bean_SuggestResult_fieldAccessorTable;
  
  /**
   * Descriptor for the whole schema file, valid after the static block below has run.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the schema, split into string pieces that the library joins before
    // parsing.
    String[] descriptorData = {
      "\n\rsuggest.proto\022\034com.belbetra.ols.search" +
      ".bean\032\014common.proto\032\nspec.proto\"\356\001\n\014Sugg" +
      "estParam\022\017\n\002db\030\001 \001(\t:\003poi\022\017\n\007keyword\030\002 \001" +
      "(\t\022\016\n\006adcode\030\003 \001(\r\022\016\n\006userid\030\004 \001(\t\022\021\n\tse" +
      "arch_id\030\005 \001(\004\0226\n\006bounds\030\006 \003(\0132&.com.belb" +
      "etra.ols.search.bean.GeoPoint\0226\n\006center\030" +
      "\007 \001(\0132&.com.belbetra.ols.search.bean.Geo" +
      "Point\022\014\n\004city\030\010 \001(\t\022\013\n\003app\030\t \001(\t\"\215\001\n\rSug" +
      "gestResult\0227\n\006status\030\001 \001(\0132\'.com.belbetr" +
      "a.ols.search.bean.ErrorCode\0223\n\004pois\030\002 \003(",
      "\0132%.com.belbetra.ols.search.bean.PoiSpec" +
      "\022\016\n\006adcode\030\003 \001(\r"
    };
    // Called once by the library with the built file descriptor, which it uses to fill in the
    // static descriptor and accessor-table fields.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Message type 0 in declaration order is SuggestParam.
          internal_static_com_belbetra_ols_search_bean_SuggestParam_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Names are listed in field-number order and must match the getter and setter names of
          // the message and builder, because reflection finds the methods by these names.
          internal_static_com_belbetra_ols_search_bean_SuggestParam_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_belbetra_ols_search_bean_SuggestParam_descriptor,
              new String[] { "Db", "Keyword", "Adcode", "Userid", "SearchId", "Bounds", "Center", "City", "App", });
          // Message type 1 in declaration order is SuggestResult.
          internal_static_com_belbetra_ols_search_bean_SuggestResult_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_com_belbetra_ols_search_bean_SuggestResult_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_com_belbetra_ols_search_bean_SuggestResult_descriptor,
              new String[] { "Status", "Pois", "Adcode", });
          // Returning null tells the library there are no extensions to register.
          return null;
        }
      };
    // Builds the descriptor against the Common and Spec file descriptors, which are loaded first
    // because GeoPoint, ErrorCode and PoiSpec are declared there.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.belbetra.ols.search.bean.Common.getDescriptor(),
          com.belbetra.ols.search.bean.Spec.getDescriptor(),
        }, assigner);
  }
}
