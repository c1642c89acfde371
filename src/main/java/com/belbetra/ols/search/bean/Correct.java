/*
 * Defines two protocol buffer messages and one enum for a correction request and its reply:
 * CorrectParam holds a required keyword plus an optional adcode, a count that defaults to 1 and a
 * search id, while CorrectResult holds an optional ErrorCode status, a repeated keyword list and a
 * CorrectType that defaults to CORRECT_SUGGEST. A message is made either by a Builder, whose
 * buildPartial copies values and presence bits into a new instance, or by PARSER, which reads wire
 * tags in a private constructor. Each class tracks which optional fields are set in an int named
 * bitField0_, and each message caches its serialized size and its initialization check. The static
 * block at the end must finish before any descriptor or reflection accessor is used, because
 * getDescriptor and every internalGetFieldAccessorTable read the fields it assigns.
 */
package com.belbetra.ols.search.bean;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Correct {
    /**
     * The holder is reached only through its static members and nested types, so the private
     * constructor keeps it from being instantiated.
     */
    private Correct() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by CorrectParam and its Builder, so code that only inspects the fields
     * can accept either one.
     */
    public interface CorrectParamOrBuilder extends MessageOrBuilder {

        boolean hasKeyword();

        String getKeyword();

        ByteString getKeywordBytes();

        boolean hasAdcode();

        int getAdcode();

        boolean hasCount();

        int getCount();

        boolean hasSearchId();

        long getSearchId();
    }

    /**
     * Immutable request message. The keyword must be present for isInitialized to pass; adcode,
     * count and search id are optional, and each getter returns the field's default when its
     * presence bit is clear.
     */
    public static final class CorrectParam extends GeneratedMessage implements CorrectParamOrBuilder {
        /**
         * Shared empty instance, filled by initFields in the static block. Builder.mergeFrom
         * compares against it by identity to skip merging, which works because it has no presence
         * bits set.
         */
        private static final CorrectParam defaultInstance;
        /**
         * Holds any tags the parser did not recognize, so that writeTo can send them back
         * unchanged after the known fields.
         */
        private final UnknownFieldSet unknownFields;

        /**
         * Used by Builder.buildPartial. Only the unknown fields are taken here; buildPartial
         * assigns the field values and presence bits afterwards.
         */
        private CorrectParam(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Called only by the static block to create defaultInstance; the flag is not read, and
         * initFields is applied to the result straight afterwards.
         */
        private CorrectParam(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static CorrectParam getDefaultInstance() {
            return defaultInstance;
        }

        public CorrectParam getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input. A tag is the field number
         * shifted left by three, OR'd with the wire type: 10 is field 1 as length-delimited bytes,
         * and 16, 24 and 32 are fields 2, 3 and 4 as varints. initFields runs first so absent
         * fields keep their defaults; for example, input with no tag 24 leaves count at 1.
         */
        private CorrectParam(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Unrecognized tags are copied into the unknown-field builder. A false
                            // result, which parseUnknownField gives for an end-group tag, stops
                            // the loop.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            // The keyword is stored as raw bytes. UTF-8 decoding is deferred until
                            // getKeyword is first called, so a message that is only forwarded
                            // never decodes it.
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 1;
                            this.keyword_ = bs;
                            break;
                        case 16:
                            this.bitField0_ |= 2;
                            // readUInt32 returns a Java int, so values of 2^31 or more arrive here
                            // as negative numbers.
                            this.adcode_ = input.readUInt32();
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            this.count_ = input.readUInt32();
                            break;
                        case 32:
                            this.bitField0_ |= 8;
                            // This is the last case in the switch, so no break is needed after it.
                            this.searchId_ = input.readUInt64();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly read message lets callers such as
                // Builder.mergeFrom(CodedInputStream, ...) keep the fields read before the
                // failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rethrown as a protocol error that also carries the
                // unfinished message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even an unfinished message ends up with
                // a built unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            // Set by the outer static block; it is null if read before that block has completed.
            return Correct.internal_static_com_belbetra_ols_search_bean_CorrectParam_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // The accessor table finds its getters and setters by reflection on the first call and
            // reuses them afterwards.
            return Correct.internal_static_com_belbetra_ols_search_bean_CorrectParam_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(CorrectParam.class, Builder.class);
        }

        /**
         * Each parse creates a new CorrectParam through the parsing constructor. The parseFrom
         * variants inherited from AbstractParser then check isInitialized, so input without a
         * keyword fails with InvalidProtocolBufferException, while parsePartialFrom does not
         * check.
         */
        public static Parser<CorrectParam> PARSER = new AbstractParser<CorrectParam>() {
            public Correct.CorrectParam parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Correct.CorrectParam(input, extensionRegistry);
            }
        };
        /**
         * Presence bits: 1 keyword, 2 adcode, 4 count, 8 search id. writeTo and getSerializedSize
         * test these bits, not the values, so a field explicitly set to its default is still
         * written.
         */
        private int bitField0_;
        public static final int KEYWORD_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. The two getters swap it to whichever form was
         * last requested, and the text value stays the same either way.
         */
        private Object keyword_;
        public static final int ADCODE_FIELD_NUMBER = 2;
        private int adcode_;
        public static final int COUNT_FIELD_NUMBER = 3;
        private int count_;
        public static final int SEARCH_ID_FIELD_NUMBER = 4;
        private long searchId_;

        public Parser<CorrectParam> getParserForType() {
            return PARSER;
        }

        public boolean hasKeyword() {
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Decodes the bytes as UTF-8 and keeps the String only when the bytes are valid UTF-8.
         * Invalid bytes stay stored as bytes, so getKeywordBytes still returns them exactly as
         * they were received.
         */
        public String getKeyword() {
            Object ref = this.keyword_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.keyword_ = s;
            }
            return s;
        }

        /**
         * Encodes a stored String to UTF-8 once and keeps the ByteString, so writeTo and
         * getSerializedSize do not repeat the encoding.
         */
        public ByteString getKeywordBytes() {
            Object ref = this.keyword_;
            if ((ref instanceof String)) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.keyword_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasAdcode() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public int getAdcode() {
            return this.adcode_;
        }

        public boolean hasCount() {
            return (this.bitField0_ & 0x4) == 4;
        }

        public int getCount() {
            return this.count_;
        }

        public boolean hasSearchId() {
            return (this.bitField0_ & 0x8) == 8;
        }

        public long getSearchId() {
            return this.searchId_;
        }

        /**
         * Field defaults. Count starts at 1, matching the Builder's initial count_ and clearCount,
         * so an unset count reads as 1, never 0.
         */
        private void initFields() {
            this.keyword_ = "";
            this.adcode_ = 0;
            this.count_ = 1;
            this.searchId_ = 0L;
        }

        /**
         * Cache for isInitialized: -1 not yet computed, 0 false, 1 true. Caching is valid because
         * the fields do not change after construction.
         */
        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            // The keyword is the only field checked; every other field may be absent.
            if (!hasKeyword()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computing the size first fills memoizedSerializedSize before any bytes are written.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(1, getKeywordBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeUInt32(2, this.adcode_);
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeUInt32(3, this.count_);
            }
            if ((this.bitField0_ & 0x8) == 8) {
                output.writeUInt64(4, this.searchId_);
            }
            // Unknown fields are appended after the known ones, in the order they were parsed.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means the size has not been computed yet; the first getSerializedSize call replaces
         * it.
         */
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            // Created with the no-init constructor, and its defaults are applied on the next line,
            // so every getter on it returns a field default.
            defaultInstance = new CorrectParam(true);
            defaultInstance.initFields();
        }

        /**
         * Sums tag, length and payload sizes for set fields only, then caches the total. Example:
         * keyword "ab" costs 1 tag byte, 1 length byte and 2 data bytes, which is 4; adcode 110000
         * lies between 2^14 and 2^21, so its varint takes 3 bytes plus 1 tag byte, another 4; the
         * total is 8.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getKeywordBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeUInt32Size(2, this.adcode_);
            }
            if ((this.bitField0_ & 0x4) == 4) {
                size += CodedOutputStream.computeUInt32Size(3, this.count_);
            }
            if ((this.bitField0_ & 0x8) == 8) {
                size += CodedOutputStream.computeUInt64Size(4, this.searchId_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to GeneratedMessage's replacement object instead of writing
         * this class's fields directly.
         */
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom overload delegates to PARSER, so all of them reject input that lacks a
         * keyword.
         */
        public static CorrectParam parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CorrectParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CorrectParam parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CorrectParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CorrectParam parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CorrectParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then a message of exactly that many bytes. At a clean
         * end of stream, before any prefix, it returns null and does not throw.
         */
        public static CorrectParam parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static CorrectParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static CorrectParam parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CorrectParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from an empty builder and merges the prototype, so only fields whose presence
         * bits are set are copied over.
         */
        public static Builder newBuilder(Correct.CorrectParam prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used when this message is edited as a child of another builder; the parent is told of
         * changes through onChanged.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of CorrectParam. Its presence bits use the same layout as the
         * message, so buildPartial copies them across one for one.
         */
        public static final class Builder extends GeneratedMessage.Builder<Correct.CorrectParam.Builder>
                implements Correct.CorrectParamOrBuilder {
            private int bitField0_;
            private Object keyword_ = "";
            private int adcode_;
            private int count_ = 1;
            private long searchId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Correct.internal_static_com_belbetra_ols_search_bean_CorrectParam_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return Correct.internal_static_com_belbetra_ols_search_bean_CorrectParam_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Correct.CorrectParam.class, Correct.CorrectParam.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Correct.CorrectParam.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each value together with its bit. The masks -2, -3, -5 and -9 are the
             * complements of 1, 2, 4 and 8.
             */
            public Builder clear() {
                super.clear();
                this.keyword_ = "";
                this.bitField0_ &= -2;
                this.adcode_ = 0;
                this.bitField0_ &= -3;
                this.count_ = 1;
                this.bitField0_ &= -5;
                this.searchId_ = 0L;
                this.bitField0_ &= -9;
                return this;
            }

            /**
             * Copies through a partial build, so presence bits survive and a clone without a
             * keyword does not throw.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Correct.internal_static_com_belbetra_ols_search_bean_CorrectParam_descriptor;
            }

            public Correct.CorrectParam getDefaultInstanceForType() {
                return Correct.CorrectParam.getDefaultInstance();
            }

            /**
             * Throws an uninitialized-message exception when no keyword has been set; use
             * buildPartial to get a message without that check.
             */
            public Correct.CorrectParam build() {
                Correct.CorrectParam result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value whether or not its bit is set. This is harmless because unset
             * values hold their defaults. The keyword object is shared between builder and
             * message, and both of its possible forms are immutable.
             */
            public Correct.CorrectParam buildPartial() {
                Correct.CorrectParam result = new Correct.CorrectParam(this);
                int from_bitField0_ = this.bitField0_;

                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                result.keyword_ = this.keyword_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.adcode_ = this.adcode_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.count_ = this.count_;
                if ((from_bitField0_ & 0x8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.searchId_ = this.searchId_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof Correct.CorrectParam)) {
                    return mergeFrom((Correct.CorrectParam) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Overwrites only the fields that other has set, appends its unknown fields, and
             * leaves fields it lacks unchanged. Example: if this has count 5 and other has only
             * adcode 7, the result keeps count 5 and gains adcode 7.
             */
            public Builder mergeFrom(Correct.CorrectParam other) {
                if (other == Correct.CorrectParam.getDefaultInstance()) {
                    return this;
                }
                if (other.hasKeyword()) {
                    this.bitField0_ |= 1;
                    // Copies the stored String or ByteString as it is, so merging never forces a
                    // UTF-8 conversion.
                    this.keyword_ = other.keyword_;
                    onChanged();
                }
                if (other.hasAdcode()) {
                    setAdcode(other.getAdcode());
                }
                if (other.hasCount()) {
                    setCount(other.getCount());
                }
                if (other.hasSearchId()) {
                    setSearchId(other.getSearchId());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Applies the same rule as the message: the builder is complete only when a keyword is
             * set.
             */
            public final boolean isInitialized() {
                return hasKeyword();
            }

            /**
             * Parses a whole message and merges it. If parsing fails partway, the finally block
             * still merges the fields read so far before the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Correct.CorrectParam parsedMessage = null;
                try {
                    parsedMessage = Correct.CorrectParam.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Correct.CorrectParam) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasKeyword() {
                return (this.bitField0_ & 0x1) == 1;
            }

            /**
             * Same lazy decoding as the message getter: the String is stored back only when the
             * bytes are valid UTF-8.
             */
            public String getKeyword() {
                Object ref = this.keyword_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.keyword_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getKeywordBytes() {
                Object ref = this.keyword_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.keyword_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Every setter sets its presence bit and calls onChanged, which notifies a parent
             * builder when this builder is nested inside one.
             */
            public Builder setKeyword(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.keyword_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the empty-string default taken from the default instance and clears bit 1,
             * so build will fail again until a new keyword is set.
             */
            public Builder clearKeyword() {
                this.bitField0_ = (this.bitField0_ & 0xFFFFFFFE);
                this.keyword_ = Correct.CorrectParam.getDefaultInstance().getKeyword();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking them; if they are not valid UTF-8, getKeyword
             * returns the decoded text but leaves the bytes stored.
             */
            public Builder setKeywordBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.keyword_ = value;
                onChanged();
                return this;
            }

            public boolean hasAdcode() {
                return (this.bitField0_ & 0x2) == 2;
            }

            public int getAdcode() {
                return this.adcode_;
            }

            /**
             * Any int is accepted. On the wire it is written as uint32, so a negative value is
             * sent as a large unsigned number.
             */
            public Builder setAdcode(int value) {
                this.bitField0_ |= 2;
                this.adcode_ = value;
                onChanged();
                return this;
            }

            public Builder clearAdcode() {
                this.bitField0_ = (this.bitField0_ & 0xFFFFFFFD);
                this.adcode_ = 0;
                onChanged();
                return this;
            }

            public boolean hasCount() {
                return (this.bitField0_ & 0x4) == 4;
            }

            public int getCount() {
                return this.count_;
            }

            public Builder setCount(int value) {
                this.bitField0_ |= 4;
                this.count_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to 1, the field default, not to 0.
             */
            public Builder clearCount() {
                this.bitField0_ = (this.bitField0_ & 0xFFFFFFFB);
                this.count_ = 1;
                onChanged();
                return this;
            }

            public boolean hasSearchId() {
                return (this.bitField0_ & 0x8) == 8;
            }

            public long getSearchId() {
                return this.searchId_;
            }

            /**
             * Written on the wire as uint64, so a negative long is sent as an unsigned value above
             * 2^63.
             */
            public Builder setSearchId(long value) {
                this.bitField0_ |= 8;
                this.searchId_ = value;
                onChanged();
                return this;
            }

            public Builder clearSearchId() {
                this.bitField0_ = (this.bitField0_ & 0xFFFFFFF7);
                this.searchId_ = 0L;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Enum whose constants each carry two numbers: index is the position among the enum's values
     * in the descriptor, and value is the number used on the wire. For example, CORRECT_SUGGEST
     * has index 1 and wire value 2.
     */
    public static enum CorrectType
            implements ProtocolMessageEnum {
        CORRECT_REPLACE(0, 1), CORRECT_SUGGEST(1, 2);

        public static final int CORRECT_REPLACE_VALUE = 1;
        public static final int CORRECT_SUGGEST_VALUE = 2;
        /**
         * Lets reflection-based code turn wire numbers into constants; it uses the same lookup as
         * valueOf(int).
         */
        private static Internal.EnumLiteMap<CorrectType> internalValueMap = new Internal.EnumLiteMap<CorrectType>() {
            public Correct.CorrectType findValueByNumber(int number) {
                return Correct.CorrectType.valueOf(number);
            }
        };
        private static final CorrectType[] VALUES = values();
        private final int index;
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for any number other than 1 or 2. The CorrectResult parser relies on that
         * null to keep an unrecognized value as an unknown field.
         */
        public static CorrectType valueOf(int value) {
            switch (value) {
                case 1:
                    return CORRECT_REPLACE;
                case 2:
                    return CORRECT_SUGGEST;
            }
            return null;
        }

        public static Internal.EnumLiteMap<CorrectType> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Looks up by index, not by wire value, because the descriptor's value list is ordered by
         * position.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Correct.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Rejects a descriptor that belongs to a different enum type, then uses the descriptor's
         * index to pick from the cached values array.
         */
        public static CorrectType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private CorrectType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Read-only view shared by CorrectResult and its Builder.
     */
    public interface CorrectResultOrBuilder extends MessageOrBuilder {

        boolean hasStatus();

        Common.ErrorCode getStatus();

        Common.ErrorCodeOrBuilder getStatusOrBuilder();

        ProtocolStringList getKeywordList();

        int getKeywordCount();

        String getKeyword(int index);

        ByteString getKeywordBytes(int index);

        boolean hasType();

        Correct.CorrectType getType();
    }

    /**
     * Immutable reply message with no required fields, so every parse or build of it passes the
     * initialization check.
     */
    public static final class CorrectResult extends GeneratedMessage implements CorrectResultOrBuilder {
        private static final CorrectResult defaultInstance;
        private final UnknownFieldSet unknownFields;

        private CorrectResult(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private CorrectResult(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static CorrectResult getDefaultInstance() {
            return defaultInstance;
        }

        public CorrectResult getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Tag 10 is the status as field 1 with a nested message, 18 is a keyword as field 2 with
         * length-delimited bytes, and 24 is the type as field 3 with a varint enum. Tags that
         * arrive more than once follow protobuf rules: status merges, keyword appends, and the
         * last valid type wins.
         */
        private CorrectResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // If a status has already been read, the new one is merged into it
                            // rather than replacing it. For example, one status carrying only a
                            // code followed by another carrying other fields leaves both sets of
                            // fields in place.
                            Common.ErrorCode.Builder subBuilder = null;
                            if ((this.bitField0_ & 0x1) == 1) {
                                subBuilder = this.status_.toBuilder();
                            }
                            this.status_ = input.readMessage(Common.ErrorCode.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.status_);
                                this.status_ = subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 1;
                            break;
                        case 18:
                            ByteString bs = input.readBytes();
                            // Local bit 2 records whether this parse has already replaced the
                            // shared empty list with its own list, so only the first keyword
                            // allocates one.
                            if ((mutable_bitField0_ & 0x2) != 2) {
                                this.keyword_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            // The raw bytes are added; the list decodes them to text only when an
                            // element is read as a String.
                            this.keyword_.add(bs);
                            break;
                        case 24:
                            // readEnum yields the wire number. An unrecognized number is saved in
                            // the unknown fields as varint field 3, so re-serializing keeps it
                            // while hasType stays false and getType returns the default.
                            int rawValue = input.readEnum();
                            Correct.CorrectType value = Correct.CorrectType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(3, rawValue);
                            } else {
                                this.bitField0_ |= 2;
                                this.type_ = value;
                            }
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Replaces the list filled during the parse with a read-only view, so neither
                // callers nor later merges can change it through this message.
                if ((mutable_bitField0_ & 0x2) == 2) {
                    this.keyword_ = this.keyword_.getUnmodifiableView();
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Correct.internal_static_com_belbetra_ols_search_bean_CorrectResult_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return Correct.internal_static_com_belbetra_ols_search_bean_CorrectResult_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(CorrectResult.class, Builder.class);
        }

        public static Parser<CorrectResult> PARSER = new AbstractParser<CorrectResult>() {
            public Correct.CorrectResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Correct.CorrectResult(input, extensionRegistry);
            }
        };
        /**
         * Message presence bits: 1 status, 2 type. The keyword list has no bit of its own; an
         * empty list means no keywords.
         */
        private int bitField0_;
        public static final int STATUS_FIELD_NUMBER = 1;
        /**
         * Holds the ErrorCode default instance when no status was sent, so hasStatus, not a null
         * check, tells whether one was present.
         */
        private Common.ErrorCode status_;
        public static final int KEYWORD_FIELD_NUMBER = 2;
        private LazyStringList keyword_;
        public static final int TYPE_FIELD_NUMBER = 3;
        private Correct.CorrectType type_;

        public Parser<CorrectResult> getParserForType() {
            return PARSER;
        }

        public boolean hasStatus() {
            return (this.bitField0_ & 0x1) == 1;
        }

        public Common.ErrorCode getStatus() {
            return this.status_;
        }

        public Common.ErrorCodeOrBuilder getStatusOrBuilder() {
            return this.status_;
        }

        /**
         * Returns the stored list itself rather than a copy; a list made by the parser is
         * read-only.
         */
        public ProtocolStringList getKeywordList() {
            return this.keyword_;
        }

        public int getKeywordCount() {
            return this.keyword_.size();
        }

        public String getKeyword(int index) {
            return this.keyword_.get(index);
        }

        public ByteString getKeywordBytes(int index) {
            return this.keyword_.getByteString(index);
        }

        public boolean hasType() {
            return (this.bitField0_ & 0x2) == 2;
        }

        public Correct.CorrectType getType() {
            return this.type_;
        }

        private void initFields() {
            this.status_ = Common.ErrorCode.getDefaultInstance();
            this.keyword_ = LazyStringArrayList.EMPTY;
            // Type defaults to CORRECT_SUGGEST, so getType returns that value whenever hasType is
            // false.
            this.type_ = Correct.CorrectType.CORRECT_SUGGEST;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * Nothing is checked: the first call caches 1 and returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache before any bytes are written.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeMessage(1, this.status_);
            }
            // Writes one tag and length-prefixed bytes per element in list order, empty strings
            // included.
            for (int i = 0; i < this.keyword_.size(); i++) {
                output.writeBytes(2, this.keyword_.getByteString(i));
            }
            // The type is written only when its bit is set, so a default that was never set
            // explicitly is not sent.
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeEnum(3, this.type_.getNumber());
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new CorrectResult(true);
            defaultInstance.initFields();
        }

        /**
         * Repeated keywords are costed as the payload sizes plus one tag byte each. Example:
         * keywords "a" and "bc" give data sizes 1+1 and 1+2, which is 5, plus 2 tag bytes, for 7
         * in total before status and type are added.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeMessageSize(1, this.status_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.keyword_.size(); i++) {
                dataSize += CodedOutputStream.computeBytesSizeNoTag(this.keyword_.getByteString(i));
            }
            size += dataSize;
            // The keyword tag, (2 << 3) | 2 = 18, is below 128, so it always takes exactly one
            // byte.
            size += 1 * getKeywordList().size();
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeEnumSize(3, this.type_.getNumber());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static CorrectResult parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CorrectResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CorrectResult parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CorrectResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CorrectResult parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CorrectResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static CorrectResult parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static CorrectResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static CorrectResult parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CorrectResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Correct.CorrectResult prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of CorrectResult. Its bits differ from the message: 1 status set, 2
         * the keyword list is owned by this builder and may be edited in place, 4 type set.
         */
        public static final class Builder extends GeneratedMessage.Builder<Correct.CorrectResult.Builder>
                implements Correct.CorrectResultOrBuilder {
            private int bitField0_;
            /**
             * Holds the status only until a field builder is created; after that status_ is null
             * and statusBuilder_ holds the value.
             */
            private Common.ErrorCode status_ = Common.ErrorCode.getDefaultInstance();

            /**
             * Created lazily by getStatusFieldBuilder, for callers that edit the nested status
             * through getStatusBuilder.
             */
            private SingleFieldBuilder<Common.ErrorCode, Common.ErrorCode.Builder, Common.ErrorCodeOrBuilder> statusBuilder_;
            /**
             * Starts as the shared empty list and is copied by ensureKeywordIsMutable before the
             * first edit.
             */
            private LazyStringList keyword_ = LazyStringArrayList.EMPTY;
            private Correct.CorrectType type_ = Correct.CorrectType.CORRECT_SUGGEST;

            public static final Descriptors.Descriptor getDescriptor() {
                return Correct.internal_static_com_belbetra_ols_search_bean_CorrectResult_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return Correct.internal_static_com_belbetra_ols_search_bean_CorrectResult_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Correct.CorrectResult.class, Correct.CorrectResult.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // When GeneratedMessage forces field builders, the nested status builder is
                // created up front rather than on first use.
                if (Correct.CorrectResult.alwaysUseFieldBuilders) {
                    getStatusFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Clears the status through whichever holder is active, drops the keyword list back to
             * the shared empty one, and clears bits 1, 2 and 4 using their complements -2, -3 and
             * -5.
             */
            public Builder clear() {
                super.clear();
                if (this.statusBuilder_ == null) {
                    this.status_ = Common.ErrorCode.getDefaultInstance();
                } else {
                    this.statusBuilder_.clear();
                }
                this.bitField0_ &= -2;
                this.keyword_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -3;
                this.type_ = Correct.CorrectType.CORRECT_SUGGEST;
                this.bitField0_ &= -5;
                return this;
            }

            /**
             * Copies through a partial build, which also freezes the keyword list, so the clone
             * and the original share it until one of them edits it.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Correct.internal_static_com_belbetra_ols_search_bean_CorrectResult_descriptor;
            }

            public Correct.CorrectResult getDefaultInstanceForType() {
                return Correct.CorrectResult.getDefaultInstance();
            }

            public Correct.CorrectResult build() {
                Correct.CorrectResult result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Converts builder bits to message bits: status stays bit 1, builder type bit 4
             * becomes message bit 2, and the ownership bit 2 is not copied.
             */
            public Correct.CorrectResult buildPartial() {
                Correct.CorrectResult result = new Correct.CorrectResult(this);
                int from_bitField0_ = this.bitField0_;

                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 1;
                }
                if (this.statusBuilder_ == null) {
                    result.status_ = this.status_;
                } else {
                    // A nested builder, if one is in use, is built here, so edits made through
                    // getStatusBuilder reach the message.
                    result.status_ = this.statusBuilder_.build();
                }
                // Freezes the owned list and drops ownership, so the message and the builder share
                // one read-only list and the next builder edit copies it first.
                if ((this.bitField0_ & 0x2) == 2) {
                    this.keyword_ = this.keyword_.getUnmodifiableView();
                    this.bitField0_ &= -3;
                }
                result.keyword_ = this.keyword_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 2;
                }
                result.type_ = this.type_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof Correct.CorrectResult)) {
                    return mergeFrom((Correct.CorrectResult) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Merges a set status field by field, appends keywords, and overwrites the type only
             * when other has one.
             */
            public Builder mergeFrom(Correct.CorrectResult other) {
                if (other == Correct.CorrectResult.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStatus()) {
                    mergeStatus(other.getStatus());
                }
                if (!other.keyword_.isEmpty()) {
                    // When this list is empty, other's read-only list is shared instead of copied,
                    // and ownership is cleared so a later add copies it first.
                    if (this.keyword_.isEmpty()) {
                        this.keyword_ = other.keyword_;
                        this.bitField0_ &= -3;
                    } else {
                        ensureKeywordIsMutable();
                        this.keyword_.addAll(other.keyword_);
                    }
                    onChanged();
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * No required fields exist, so build never throws for missing data.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Same recovery as the other builder: fields read before a parse error are merged
             * before the exception is rethrown.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Correct.CorrectResult parsedMessage = null;
                try {
                    parsedMessage = Correct.CorrectResult.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Correct.CorrectResult) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStatus() {
                return (this.bitField0_ & 0x1) == 1;
            }

            /**
             * Reads the status from whichever holder is active, so the result is correct before
             * and after the switch to a field builder.
             */
            public Common.ErrorCode getStatus() {
                if (this.statusBuilder_ == null) {
                    return this.status_;
                }
                return this.statusBuilder_.getMessage();
            }

            public Builder setStatus(Common.ErrorCode value) {
                if (this.statusBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.status_ = value;
                    onChanged();
                } else {
                    this.statusBuilder_.setMessage(value);
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder setStatus(Common.ErrorCode.Builder builderForValue) {
                if (this.statusBuilder_ == null) {
                    this.status_ = builderForValue.build();
                    onChanged();
                } else {
                    this.statusBuilder_.setMessage(builderForValue.build());
                }
                this.bitField0_ |= 1;
                return this;
            }

            /**
             * Merges field by field only when a non-default status is already set; otherwise the
             * given value is taken as it is. Example: with no status yet, merging a status that
             * carries a code simply stores that status.
             */
            public Builder mergeStatus(Common.ErrorCode value) {
                if (this.statusBuilder_ == null) {
                    if (((this.bitField0_ & 0x1) == 1) && (this.status_ != Common.ErrorCode.getDefaultInstance())) {
                        this.status_ = Common.ErrorCode.newBuilder(this.status_).mergeFrom(value).buildPartial();
                    } else {
                        this.status_ = value;
                    }
                    onChanged();
                } else {
                    this.statusBuilder_.mergeFrom(value);
                }
                this.bitField0_ |= 1;
                return this;
            }

            public Builder clearStatus() {
                if (this.statusBuilder_ == null) {
                    this.status_ = Common.ErrorCode.getDefaultInstance();
                    onChanged();
                } else {
                    this.statusBuilder_.clear();
                }
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Marks the status present even if the returned builder is never changed, and switches
             * this builder to the field-builder path for good.
             */
            public Common.ErrorCode.Builder getStatusBuilder() {
                this.bitField0_ |= 1;
                onChanged();
                return getStatusFieldBuilder().getBuilder();
            }

            public Common.ErrorCodeOrBuilder getStatusOrBuilder() {
                if (this.statusBuilder_ != null) {
                    return this.statusBuilder_.getMessageOrBuilder();
                }
                return this.status_;
            }

            /**
             * Wraps the current status in a SingleFieldBuilder that reports changes to this
             * builder's parent, then clears status_ so only one holder stays live.
             */
            private SingleFieldBuilder<Common.ErrorCode, Common.ErrorCode.Builder, Common.ErrorCodeOrBuilder> getStatusFieldBuilder() {
                if (this.statusBuilder_ == null) {
                    this.statusBuilder_ = new SingleFieldBuilder(getStatus(), getParentForChildren(), isClean());

                    this.status_ = null;
                }
                return this.statusBuilder_;
            }

            /**
             * Copy on write: when the list is not owned, meaning it is empty, shared or frozen by
             * buildPartial, it is copied and marked owned. Example: after building with ["a"],
             * addKeyword("b") copies first, so the built message still has ["a"].
             */
            private void ensureKeywordIsMutable() {
                if ((this.bitField0_ & 0x2) != 2) {
                    this.keyword_ = new LazyStringArrayList(this.keyword_);
                    this.bitField0_ |= 2;
                }
            }

            /**
             * Gives callers a read-only view, so keywords can be changed only through this
             * builder's methods.
             */
            public ProtocolStringList getKeywordList() {
                return this.keyword_.getUnmodifiableView();
            }

            public int getKeywordCount() {
                return this.keyword_.size();
            }

            public String getKeyword(int index) {
                return this.keyword_.get(index);
            }

            public ByteString getKeywordBytes(int index) {
                return this.keyword_.getByteString(index);
            }

            /**
             * Replaces an existing element; the index must already exist in the list.
             */
            public Builder setKeyword(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureKeywordIsMutable();
                this.keyword_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addKeyword(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureKeywordIsMutable();
                this.keyword_.add(value);
                onChanged();
                return this;
            }

            /**
             * Makes the list owned first, then appends every value in iteration order.
             */
            public Builder addAllKeyword(Iterable<String> values) {
                ensureKeywordIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.keyword_);
                onChanged();
                return this;
            }

            /**
             * Returns to the shared empty list and clears ownership, so the next add allocates a
             * new list.
             */
            public Builder clearKeyword() {
                this.keyword_ = LazyStringArrayList.EMPTY;
                this.bitField0_ = (this.bitField0_ & 0xFFFFFFFD);
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without any UTF-8 check; they are decoded only when read as a
             * String.
             */
            public Builder addKeywordBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureKeywordIsMutable();
                this.keyword_.add(value);
                onChanged();
                return this;
            }

            /**
             * Tests builder bit 4; buildPartial turns it into bit 2 on the message.
             */
            public boolean hasType() {
                return (this.bitField0_ & 0x4) == 4;
            }

            public Correct.CorrectType getType() {
                return this.type_;
            }

            public Builder setType(Correct.CorrectType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.type_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores CORRECT_SUGGEST, which is the value getType reports when
             * no type is set.
             */
            public Builder clearType() {
                this.bitField0_ = (this.bitField0_ & 0xFFFFFFFB);
                this.type_ = Correct.CorrectType.CORRECT_SUGGEST;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Descriptor and reflection fields for both messages, assigned once in the static block below.
     */
    private static final Descriptors.Descriptor internal_static_com_belbetra_ols_search_bean_CorrectParam_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_belbetra_ols_search_bean_CorrectParam_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_belbetra_ols_search_bean_CorrectResult_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_belbetra_ols_search_bean_CorrectResult_fieldAccessorTable;
    /**
     * Set through the assigner callback while the file descriptor is being built; it stays null
     * until then.
     */
    private static Descriptors.FileDescriptor descriptor = null;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized file-descriptor data, parsed below together with Common's descriptor as its
        // only dependency; field accessors and enum descriptors are looked up from the result.
        String[] descriptorData = {
                "\n\rcorrect.proto\022\034com.belbetra.ols.search" +
                        ".bean\032\014common.proto\"T\n\014CorrectParam\022\017\n\007k" +
                        "eyword\030\001 \002(\t\022\016\n\006adcode\030\002 \001(\r\022\020\n\005count\030\003 " +
                        "\001(\r:\0011\022\021\n\tsearch_id\030\004 \001(\004\"\243\001\n\rCorrectRes" +
                        "ult\0227\n\006status\030\001 \001(\0132\'.com.belbetra.ols.s" +
                        "earch.bean.ErrorCode\022\017\n\007keyword\030\002 \003(\t\022H\n" +
                        "\004type\030\003 \001(\0162).com.belbetra.ols.search.be" +
                        "an.CorrectType:\017CORRECT_SUGGEST*7\n\013Corre" +
                        "ctType\022\023\n\017CORRECT_REPLACE\020\001\022\023\n\017CORRECT_S" +
                        "UGGEST\020\002"
        };
        // Called back with the built root descriptor. It stores the root so getDescriptor works
        // from here on, and returns null because there are no extensions to register.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Correct.descriptor = root;
                return null;
            }
        };
        // Builds the descriptor from the data above; Common.getDescriptor() must supply a ready
        // dependency, which also triggers Common's own initialization.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{Common.getDescriptor()}, assigner);

        // Message types are fetched by declaration index, 0 for CorrectParam and 1 for
        // CorrectResult, and CorrectType.getDescriptor uses enum index 0 in the same way.
        internal_static_com_belbetra_ols_search_bean_CorrectParam_descriptor = getDescriptor().getMessageTypes().get(0);
        // The names are camel-case field names; reflection appends them to get, set, has and clear
        // to find the accessor methods, in the same order as the fields in the descriptor.
        internal_static_com_belbetra_ols_search_bean_CorrectParam_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_belbetra_ols_search_bean_CorrectParam_descriptor, new String[]{"Keyword", "Adcode", "Count", "SearchId"});

        internal_static_com_belbetra_ols_search_bean_CorrectResult_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_belbetra_ols_search_bean_CorrectResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_belbetra_ols_search_bean_CorrectResult_descriptor, new String[]{"Status", "Keyword", "Type"});
        // Touches Common's descriptor again so that its class is fully initialized before this
        // class finishes loading.
        Common.getDescriptor();
    }
}
