/*
 * Defines a protobuf message for one tracking record: an event string, optional nested messages in
 * fields 2, 3, 10 and 50, and a repeated product list in field 11. Bytes come in through PARSER,
 * whose constructor reads tags until end of input and fills the message's fields; every static
 * parseFrom and parseDelimitedFrom goes through it. writeTo and getSerializedSize write the same
 * fields back in field-number order. The Builder keeps a mutable copy of each field, and
 * buildPartial turns it into a message. Presence bits are laid out differently in message and
 * builder, and buildPartial converts between the two layouts. The outer class's static block
 * builds the schema descriptor, which the reflection accessors depend on.
 */
package com.adform.mobile.contracts.tracking;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the message type, its shared read interface and the file-level schema descriptor, which
 * the static block at the end builds once when the class is first loaded.
 */
public final class MobileTrackingDataContract {
  /**
   * Only serves as a namespace for the nested types and static descriptor state, so no instance is
   * ever needed.
   */
  private MobileTrackingDataContract() {}
  /**
   * No extensions are declared for this schema, so the given registry is left as it is.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view implemented by both the message and its Builder, so code that only reads fields
   * can take either. Each field's getter returns the default value when the field is unset; the
   * has methods are the way to tell unset from default.
   */
  public interface MobileTrackingDataOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>optional string event = 1;</code>
     */
    boolean hasEvent();
    /**
     * <code>optional string event = 1;</code>
     */
    String getEvent();
    /**
     * <code>optional string event = 1;</code>
     */
    ByteString
        getEventBytes();

    /**
     * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
     */
    boolean hasData();
    /**
     * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
     */
    SdkDataContract.SdkData getData();
    /**
     * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
     */
    SdkDataContract.SdkDataOrBuilder getDataOrBuilder();

    /**
     * <pre>
     * Device data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
     */
    boolean hasDevice();
    /**
     * <pre>
     * Device data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
     */
    DeviceDataContract.DeviceData getDevice();
    /**
     * <pre>
     * Device data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
     */
    DeviceDataContract.DeviceDataOrBuilder getDeviceOrBuilder();

    /**
     * <pre>
     * Order.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
     */
    boolean hasOrder();
    /**
     * <pre>
     * Order.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
     */
    OrderContract.Order getOrder();
    /**
     * <pre>
     * Order.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
     */
    OrderContract.OrderOrBuilder getOrderOrBuilder();

    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    List<ProductContract.Product> 
        getProductsList();
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    ProductContract.Product getProducts(int index);
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    int getProductsCount();
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    List<? extends ProductContract.ProductOrBuilder> 
        getProductsOrBuilderList();
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    ProductContract.ProductOrBuilder getProductsOrBuilder(
        int index);

    /**
     * <pre>
     * Facebook data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
     */
    boolean hasFacebookData();
    /**
     * <pre>
     * Facebook data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
     */
    FacebookDataContract.FacebookData getFacebookData();
    /**
     * <pre>
     * Facebook data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
     */
    FacebookDataContract.FacebookDataOrBuilder getFacebookDataOrBuilder();
  }
  /**
   * Protobuf type {@code adform.mobile.contracts.tracking.MobileTrackingData}
   */
  public static final class MobileTrackingData extends
      GeneratedMessage implements
      MobileTrackingDataOrBuilder {
    // Use MobileTrackingData.newBuilder() to construct.
    private MobileTrackingData(GeneratedMessage.Builder<?> builder) {
      // The Builder's buildPartial fills the field values and presence bits after this constructor
      // returns; here only the unknown fields from the builder are carried over.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only to create the default instance in the static block, where initFields is called
     * right afterwards to set field defaults.
     */
    private MobileTrackingData(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty message, set up in the static block. mergeFrom compares against it by identity
     * to skip work, so it must stay a single instance.
     */
    private static final MobileTrackingData defaultInstance;
    public static MobileTrackingData getDefaultInstance() {
      return defaultInstance;
    }

    public MobileTrackingData getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Fields whose tags this schema does not know are kept here, so they are written back out
     * unchanged by writeTo.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor behind PARSER. It reads one tag at a time until the stream ends,
     * dispatches on the combined tag value, and stores each field directly into this instance.
     */
    private MobileTrackingData(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Fields must hold their defaults before reading starts, so any field missing from the input
      // reads as "" or the nested default instance instead of null.
      initFields();
      // Local flag word that is separate from bitField0_: bit 0x10 here only records that
      // products_ has been swapped for a growable list during this parse, so the finally block
      // knows to freeze it.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 when the input has no more bytes, which ends the loop through case
          // 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags this schema does not know are stored in unknownFields. parseUnknownField
            // returns false on an end-group tag, and that also stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // A tag is the field number shifted left by three, ORed with the wire type; here (1 <<
            // 3) | 2 = 10, meaning field 1 with length-delimited bytes.
            case 10: {
              // The raw bytes are stored without decoding; getEvent converts them to a String only
              // when asked.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              event_ = bs;
              break;
            }
            // Tag 18 = (2 << 3) | 2. If field 2 shows up more than once, the later copy is merged
            // into the earlier one instead of replacing it, which is the protobuf rule for
            // repeated singular messages.
            case 18: {
              SdkDataContract.SdkData.Builder subBuilder = null;
              if (((bitField0_ & 0x00000002) == 0x00000002)) {
                subBuilder = data_.toBuilder();
              }
              data_ = input.readMessage(SdkDataContract.SdkData.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(data_);
                data_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000002;
              break;
            }
            // Tag 26 = (3 << 3) | 2, field 3. A repeat occurrence merges with the first one, in
            // the same way as field 2.
            case 26: {
              DeviceDataContract.DeviceData.Builder subBuilder = null;
              if (((bitField0_ & 0x00000004) == 0x00000004)) {
                subBuilder = device_.toBuilder();
              }
              device_ = input.readMessage(DeviceDataContract.DeviceData.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(device_);
                device_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000004;
              break;
            }
            // Tag 82 = (10 << 3) | 2, field 10. A repeat occurrence merges with the first one.
            case 82: {
              OrderContract.Order.Builder subBuilder = null;
              if (((bitField0_ & 0x00000008) == 0x00000008)) {
                subBuilder = order_.toBuilder();
              }
              order_ = input.readMessage(OrderContract.Order.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(order_);
                order_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000008;
              break;
            }
            // Tag 90 = (11 << 3) | 2. Each occurrence appends one product, so three field-11
            // entries on the wire give a list of three in wire order.
            case 90: {
              // On the first product, the shared empty list set by initFields is replaced with a
              // new ArrayList, because the empty list cannot be added to.
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                products_ = new ArrayList<ProductContract.Product>();
                mutable_bitField0_ |= 0x00000010;
              }
              products_.add(input.readMessage(ProductContract.Product.PARSER, extensionRegistry));
              break;
            }
            // Tag 402 = (50 << 3) | 2 = 400 + 2. In the message, field 50's presence bit is 0x10.
            // Field 11 has no presence bit, so 0x10 is free here.
            case 402: {
              FacebookDataContract.FacebookData.Builder subBuilder = null;
              if (((bitField0_ & 0x00000010) == 0x00000010)) {
                subBuilder = facebookData_.toBuilder();
              }
              facebookData_ = input.readMessage(FacebookDataContract.FacebookData.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(facebookData_);
                facebookData_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000010;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message travels with the exception. Builder.mergeFrom can then still
        // merge whatever was read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other read failure is wrapped in the protobuf exception type, so callers only need
        // to handle one exception, and it carries the partial message too.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // This runs even when parsing fails, so a partial message never exposes a list that can
        // still be changed.
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          products_ = Collections.unmodifiableList(products_);
        }
        // Builds the unknown-field set collected above and replaces the default set with it.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Descriptor built by the outer class's static block, used for reflection over this message's
     * fields.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MobileTrackingDataContract.internal_static_adform_mobile_contracts_tracking_MobileTrackingData_descriptor;
    }

    /**
     * Reflection access table. Its first use binds the accessor names listed in the static block
     * to this class's and the Builder's methods.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MobileTrackingDataContract.internal_static_adform_mobile_contracts_tracking_MobileTrackingData_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MobileTrackingData.class, Builder.class);
    }

    /**
     * Shared parser that every static parseFrom delegates to. parsePartialFrom does not check
     * required nested fields; the checking entry points of AbstractParser call isInitialized
     * afterwards.
     */
    public static Parser<MobileTrackingData> PARSER =
        new AbstractParser<MobileTrackingData>() {
      public MobileTrackingData parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new MobileTrackingData(input, extensionRegistry);
      }
    };

    @Override
    public Parser<MobileTrackingData> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits for this message: 0x1 event, 0x2 field 2, 0x4 field 3, 0x8 field 10, 0x10
     * field 50. Field 11 has no bit; an empty list means it is absent.
     */
    private int bitField0_;
    public static final int EVENT_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the ByteString read off the wire, whichever form was last needed.
     * The two getters below each convert to their own form and cache it.
     */
    private Object event_;
    /**
     * <code>optional string event = 1;</code>
     */
    public boolean hasEvent() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string event = 1;</code>
     */
    public String getEvent() {
      // Decodes the bytes and caches the String only when they are valid UTF-8. Invalid bytes are
      // decoded again on every call, and the original bytes stay available through getEventBytes.
      Object ref = event_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          event_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string event = 1;</code>
     */
    public ByteString
        getEventBytes() {
      // Encodes the String once and caches the bytes in its place, so later calls from writeTo and
      // getSerializedSize reuse them.
      Object ref = event_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        event_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int DATA_FIELD_NUMBER = 2;
    private SdkDataContract.SdkData data_;
    /**
     * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
     */
    public SdkDataContract.SdkData getData() {
      // When field 2 is unset, this returns the default instance set by initFields, not null; use
      // hasData to tell the two apart.
      return data_;
    }
    /**
     * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
     */
    public SdkDataContract.SdkDataOrBuilder getDataOrBuilder() {
      return data_;
    }

    public static final int DEVICE_FIELD_NUMBER = 3;
    private DeviceDataContract.DeviceData device_;
    /**
     * <pre>
     * Device data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
     */
    public boolean hasDevice() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * Device data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
     */
    public DeviceDataContract.DeviceData getDevice() {
      return device_;
    }
    /**
     * <pre>
     * Device data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
     */
    public DeviceDataContract.DeviceDataOrBuilder getDeviceOrBuilder() {
      return device_;
    }

    public static final int ORDER_FIELD_NUMBER = 10;
    private OrderContract.Order order_;
    /**
     * <pre>
     * Order.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
     */
    public boolean hasOrder() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * Order.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
     */
    public OrderContract.Order getOrder() {
      return order_;
    }
    /**
     * <pre>
     * Order.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
     */
    public OrderContract.OrderOrBuilder getOrderOrBuilder() {
      return order_;
    }

    public static final int PRODUCTS_FIELD_NUMBER = 11;
    /**
     * Either the shared empty list or an unmodifiable list, as set by the parser or by
     * Builder.buildPartial. That is why the getters below return it without copying.
     */
    private List<ProductContract.Product> products_;
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    public List<ProductContract.Product> getProductsList() {
      return products_;
    }
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    public List<? extends ProductContract.ProductOrBuilder>
        getProductsOrBuilderList() {
      return products_;
    }
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    public int getProductsCount() {
      return products_.size();
    }
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    public ProductContract.Product getProducts(int index) {
      return products_.get(index);
    }
    /**
     * <pre>
     * Products list.
     * </pre>
     *
     * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
     */
    public ProductContract.ProductOrBuilder getProductsOrBuilder(
        int index) {
      return products_.get(index);
    }

    public static final int FACEBOOK_DATA_FIELD_NUMBER = 50;
    private FacebookDataContract.FacebookData facebookData_;
    /**
     * <pre>
     * Facebook data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
     */
    public boolean hasFacebookData() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     * Facebook data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
     */
    public FacebookDataContract.FacebookData getFacebookData() {
      return facebookData_;
    }
    /**
     * <pre>
     * Facebook data.
     * </pre>
     *
     * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
     */
    public FacebookDataContract.FacebookDataOrBuilder getFacebookDataOrBuilder() {
      return facebookData_;
    }

    /**
     * Puts every field at its default value. It is called by the parsing constructor and, in the
     * static block, for the default instance.
     */
    private void initFields() {
      event_ = "";
      data_ = SdkDataContract.SdkData.getDefaultInstance();
      device_ = DeviceDataContract.DeviceData.getDefaultInstance();
      order_ = OrderContract.Order.getDefaultInstance();
      products_ = Collections.emptyList();
      facebookData_ = FacebookDataContract.FacebookData.getDefaultInstance();
    }
    /**
     * Cached answer for isInitialized: -1 means not yet computed, 0 means false, 1 means true. The
     * cache is valid because field values do not change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only fields 10 and 50 are checked, and only when set. Fields 2, 3 and 11 never make this
      // message count as uninitialized.
      if (hasOrder()) {
        if (!getOrder().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasFacebookData()) {
        if (!getFacebookData().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the sizes first, so the length prefix of each nested message is known
      // before its bytes are written.
      getSerializedSize();
      // Fields are written in ascending field number (1, 2, 3, 10, 11, 50), and only when their
      // presence bit is set. The event is written as bytes, which avoids encoding it again.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getEventBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, data_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, device_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(10, order_);
      }
      // Each product is written as its own field-11 entry with its own tag; an empty list writes
      // nothing.
      for (int i = 0; i < products_.size(); i++) {
        output.writeMessage(11, products_.get(i));
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(50, facebookData_);
      }
      // Unknown fields kept from parsing go out last, unchanged.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed. A real size is never negative, so -1 cannot clash with one.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts tag, length prefix and content. For an event "abc": 1 tag byte + 1 length byte +
        // 3 bytes = 5.
        size += CodedOutputStream
          .computeBytesSize(1, getEventBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, data_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, device_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(10, order_);
      }
      // Each product adds its own tag and length prefix, so ten products cost ten tags on top of
      // their contents.
      for (int i = 0; i < products_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(11, products_.get(i));
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeMessageSize(50, facebookData_);
      }
      // Unknown fields count toward the size because writeTo writes them too.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization hands off to the replacement object built by the superclass.
     */
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * All the parseFrom overloads delegate to PARSER and differ only in input type and in whether
     * an extension registry is given.
     */
    public static MobileTrackingData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MobileTrackingData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MobileTrackingData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static MobileTrackingData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MobileTrackingData parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static MobileTrackingData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then that many bytes, so several messages can sit back
     * to back in one stream.
     */
    public static MobileTrackingData parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static MobileTrackingData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static MobileTrackingData parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static MobileTrackingData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Starts an empty Builder; every field begins at its default and unset.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies a message's fields into a new Builder through mergeFrom, which keeps presence bits
     * and unknown fields.
     */
    public static Builder newBuilder(MobileTrackingData prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder tied to a parent, used when this message is edited as a nested field of another
     * builder; changes are reported to that parent.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code adform.mobile.contracts.tracking.MobileTrackingData}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        MobileTrackingDataOrBuilder {
      /**
       * Same descriptor as the message's, reached from the Builder class.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return MobileTrackingDataContract.internal_static_adform_mobile_contracts_tracking_MobileTrackingData_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return MobileTrackingDataContract.internal_static_adform_mobile_contracts_tracking_MobileTrackingData_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                MobileTrackingData.class, Builder.class);
      }

      // Construct using com.adform.mobile.contracts.tracking.MobileTrackingDataContract.MobileTrackingData.newBuilder()
      private Builder() {
        // A top-level builder has no parent; see maybeForceBuilderInitialization for the eager
        // case.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag is set, every nested-field builder is created up front. This moves
       * the plain values into those builders and sets the plain fields to null.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getDataFieldBuilder();
          getDeviceFieldBuilder();
          getOrderFieldBuilder();
          getProductsFieldBuilder();
          getFacebookDataFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its presence bit. Where a nested builder
       * already exists, it is cleared in place rather than dropped, so views handed out earlier
       * stay attached.
       */
      public Builder clear() {
        super.clear();
        event_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        if (dataBuilder_ == null) {
          data_ = SdkDataContract.SdkData.getDefaultInstance();
        } else {
          dataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        if (deviceBuilder_ == null) {
          device_ = DeviceDataContract.DeviceData.getDefaultInstance();
        } else {
          deviceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        if (orderBuilder_ == null) {
          order_ = OrderContract.Order.getDefaultInstance();
        } else {
          orderBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);
        // In the Builder, bit 0x10 does not mean "present"; it means products_ is a private list
        // this builder may change. Going back to the shared empty list drops that ownership.
        if (productsBuilder_ == null) {
          products_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          productsBuilder_.clear();
        }
        if (facebookDataBuilder_ == null) {
          facebookData_ = FacebookDataContract.FacebookData.getDefaultInstance();
        } else {
          facebookDataBuilder_.clear();
        }
        // In the Builder, field 50's presence bit is 0x20, because 0x10 is taken by products
        // ownership.
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }

      /**
       * Copies through buildPartial, so the clone is not checked for required nested fields.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return MobileTrackingDataContract.internal_static_adform_mobile_contracts_tracking_MobileTrackingData_descriptor;
      }

      public MobileTrackingData getDefaultInstanceForType() {
        return MobileTrackingData.getDefaultInstance();
      }

      /**
       * Throws if a set field 10 or field 50 message is itself uninitialized; buildPartial skips
       * that check.
       */
      public MobileTrackingData build() {
        MobileTrackingData result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the builder's state into a new message and converts the presence bits: builder bits
       * 0x1 to 0x8 keep their values, and builder bit 0x20 becomes message bit 0x10.
       */
      public MobileTrackingData buildPartial() {
        MobileTrackingData result = new MobileTrackingData(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The value is copied even when unset; it then still holds the default "", and the cleared
        // bit keeps it from being written.
        result.event_ = event_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        // Takes the plain value when no nested builder is in use; otherwise builds the current
        // value from that builder.
        if (dataBuilder_ == null) {
          result.data_ = data_;
        } else {
          result.data_ = dataBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        if (deviceBuilder_ == null) {
          result.device_ = device_;
        } else {
          result.device_ = deviceBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        if (orderBuilder_ == null) {
          result.order_ = order_;
        } else {
          result.order_ = orderBuilder_.build();
        }
        // The builder's products list goes into the message as an unmodifiable wrapper, and the
        // ownership bit is cleared. A later change through this builder then copies the list
        // first, so the built message is not affected.
        if (productsBuilder_ == null) {
          if (((bitField0_ & 0x00000010) == 0x00000010)) {
            products_ = Collections.unmodifiableList(products_);
            bitField0_ = (bitField0_ & ~0x00000010);
          }
          result.products_ = products_;
        } else {
          result.products_ = productsBuilder_.build();
        }
        // Example: a builder with only field 50 set has bitField0_ 0x20, and the message ends up
        // with bitField0_ 0x10.
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000010;
        }
        if (facebookDataBuilder_ == null) {
          result.facebookData_ = facebookData_;
        } else {
          result.facebookData_ = facebookDataBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        // Marks the builder as built, so later changes through nested builders are reported again.
        onBuilt();
        return result;
      }

      /**
       * Takes the typed path for messages of this exact type; any other Message goes through the
       * superclass's reflection-based merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof MobileTrackingData) {
          return mergeFrom((MobileTrackingData)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Field rules: a set event overwrites this builder's event, set nested messages are merged
       * field by field into the existing ones, and products are appended after the existing ones.
       */
      public Builder mergeFrom(MobileTrackingData other) {
        // Merging the default instance changes nothing, so it returns at once; this relies on the
        // default instance being a single object.
        if (other == MobileTrackingData.getDefaultInstance()) return this;
        if (other.hasEvent()) {
          bitField0_ |= 0x00000001;
          event_ = other.event_;
          onChanged();
        }
        if (other.hasData()) {
          mergeData(other.getData());
        }
        if (other.hasDevice()) {
          mergeDevice(other.getDevice());
        }
        if (other.hasOrder()) {
          mergeOrder(other.getOrder());
        }
        // Field 11 has no presence bit, so emptiness of the other list decides whether anything is
        // appended.
        if (productsBuilder_ == null) {
          if (!other.products_.isEmpty()) {
            // When this builder has no products yet, the other message's list is shared without
            // copying, and ownership is dropped. The first later change then copies it through
            // ensureProductsIsMutable.
            if (products_.isEmpty()) {
              products_ = other.products_;
              bitField0_ = (bitField0_ & ~0x00000010);
            } else {
              // Both lists have entries: take ownership (copy if needed), then append the other's
              // products in order.
              ensureProductsIsMutable();
              products_.addAll(other.products_);
            }
            onChanged();
          }
        } else {
          if (!other.products_.isEmpty()) {
            // An empty nested list builder is thrown away in favour of sharing the other list. It
            // is created again only when the eager flag requires it.
            if (productsBuilder_.isEmpty()) {
              productsBuilder_.dispose();
              productsBuilder_ = null;
              products_ = other.products_;
              bitField0_ = (bitField0_ & ~0x00000010);
              productsBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getProductsFieldBuilder() : null;
            } else {
              productsBuilder_.addAllMessages(other.products_);
            }
          }
        }
        if (other.hasFacebookData()) {
          mergeFacebookData(other.getFacebookData());
        }
        // Unknown fields from the other message are merged too, so they survive a copy through the
        // builder.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not cached, unlike the message's version, because the builder's fields can still change
       * between calls.
       */
      public final boolean isInitialized() {
        if (hasOrder()) {
          if (!getOrder().isInitialized()) {
            
            return false;
          }
        }
        if (hasFacebookData()) {
          if (!getFacebookData().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      /**
       * Parses a whole message and merges it into this builder. On failure, the part that was read
       * is still merged in the finally block before the exception goes to the caller.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        MobileTrackingData parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (MobileTrackingData) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder presence bits: 0x1 event, 0x2 field 2, 0x4 field 3, 0x8 field 10, 0x10 products
       * ownership, 0x20 field 50.
       */
      private int bitField0_;

      /**
       * Holds a String or a ByteString, like the message's field; the getters below convert to
       * their own form and cache it.
       */
      private Object event_ = "";
      /**
       * <code>optional string event = 1;</code>
       */
      public boolean hasEvent() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional string event = 1;</code>
       */
      public String getEvent() {
        // Same lazy decoding as the message's getter: the String is cached only when the bytes are
        // valid UTF-8.
        Object ref = event_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            event_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string event = 1;</code>
       */
      public ByteString
          getEventBytes() {
        Object ref = event_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          event_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string event = 1;</code>
       */
      public Builder setEvent(
          String value) {
        // Null is rejected because an unset event is shown by the presence bit, not by a null
        // value.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        event_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string event = 1;</code>
       */
      public Builder clearEvent() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Sets the default instance's value, "", and clears the bit, so writeTo leaves the field
        // out.
        event_ = getDefaultInstance().getEvent();
        onChanged();
        return this;
      }
      /**
       * <code>optional string event = 1;</code>
       */
      public Builder setEventBytes(
          ByteString value) {
        // Stores the bytes without checking them as UTF-8; getEvent decodes them later.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        event_ = value;
        onChanged();
        return this;
      }

      /**
       * Only one of data_ and dataBuilder_ holds the value at a time. Once the nested builder
       * exists, data_ is null, so every accessor checks dataBuilder_ first.
       */
      private SdkDataContract.SdkData data_ = SdkDataContract.SdkData.getDefaultInstance();
      private SingleFieldBuilder<
          SdkDataContract.SdkData, SdkDataContract.SdkData.Builder, SdkDataContract.SdkDataOrBuilder> dataBuilder_;
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public boolean hasData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public SdkDataContract.SdkData getData() {
        if (dataBuilder_ == null) {
          return data_;
        } else {
          return dataBuilder_.getMessage();
        }
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public Builder setData(SdkDataContract.SdkData value) {
        // On the plain path, the value replaces whatever was there; on the builder path, the
        // nested builder takes the new message.
        if (dataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          data_ = value;
          onChanged();
        } else {
          dataBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public Builder setData(
          SdkDataContract.SdkData.Builder builderForValue) {
        // The given builder is built right away, so later changes to it do not reach this field.
        if (dataBuilder_ == null) {
          data_ = builderForValue.build();
          onChanged();
        } else {
          dataBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public Builder mergeData(SdkDataContract.SdkData value) {
        // Merges only when field 2 is already set and is not the shared default instance.
        // Otherwise the incoming value is simply taken as it is, which avoids building a copy for
        // nothing.
        if (dataBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002) &&
              data_ != SdkDataContract.SdkData.getDefaultInstance()) {
            data_ =
              SdkDataContract.SdkData.newBuilder(data_).mergeFrom(value).buildPartial();
          } else {
            data_ = value;
          }
          onChanged();
        } else {
          dataBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public Builder clearData() {
        // Drops the value and clears the bit. If a nested builder exists, it is cleared but kept
        // in place.
        if (dataBuilder_ == null) {
          data_ = SdkDataContract.SdkData.getDefaultInstance();
          onChanged();
        } else {
          dataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public SdkDataContract.SdkData.Builder getDataBuilder() {
        // Marks field 2 as set even if nothing is ever changed through the returned builder, and
        // moves the field into nested-builder mode for good.
        bitField0_ |= 0x00000002;
        onChanged();
        return getDataFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      public SdkDataContract.SdkDataOrBuilder getDataOrBuilder() {
        if (dataBuilder_ != null) {
          return dataBuilder_.getMessageOrBuilder();
        } else {
          return data_;
        }
      }
      /**
       * <code>optional .adform.mobile.contracts.tracking.SdkData data = 2;</code>
       */
      private SingleFieldBuilder<
          SdkDataContract.SdkData, SdkDataContract.SdkData.Builder, SdkDataContract.SdkDataOrBuilder>
          getDataFieldBuilder() {
        // Created lazily from the current value. data_ is then set to null, so the nested builder
        // becomes the only place the field 2 value lives.
        if (dataBuilder_ == null) {
          dataBuilder_ = new SingleFieldBuilder<
              SdkDataContract.SdkData, SdkDataContract.SdkData.Builder, SdkDataContract.SdkDataOrBuilder>(
                  getData(),
                  getParentForChildren(),
                  isClean());
          data_ = null;
        }
        return dataBuilder_;
      }

      /**
       * Only one of device_ and deviceBuilder_ holds the field 3 value at a time, just as for
       * field 2.
       */
      private DeviceDataContract.DeviceData device_ = DeviceDataContract.DeviceData.getDefaultInstance();
      private SingleFieldBuilder<
          DeviceDataContract.DeviceData, DeviceDataContract.DeviceData.Builder, DeviceDataContract.DeviceDataOrBuilder> deviceBuilder_;
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public boolean hasDevice() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public DeviceDataContract.DeviceData getDevice() {
        // Reads through the nested builder once it exists, because device_ is null from then on.
        if (deviceBuilder_ == null) {
          return device_;
        } else {
          return deviceBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public Builder setDevice(DeviceDataContract.DeviceData value) {
        if (deviceBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          device_ = value;
          onChanged();
        } else {
          deviceBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public Builder setDevice(
          DeviceDataContract.DeviceData.Builder builderForValue) {
        // The given builder is built now; later edits to it do not reach field 3.
        if (deviceBuilder_ == null) {
          device_ = builderForValue.build();
          onChanged();
        } else {
          deviceBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public Builder mergeDevice(DeviceDataContract.DeviceData value) {
        if (deviceBuilder_ == null) {
          // Merges only into an existing non-default value; otherwise the incoming message
          // replaces the field.
          if (((bitField0_ & 0x00000004) == 0x00000004) &&
              device_ != DeviceDataContract.DeviceData.getDefaultInstance()) {
            device_ =
              DeviceDataContract.DeviceData.newBuilder(device_).mergeFrom(value).buildPartial();
          } else {
            device_ = value;
          }
          onChanged();
        } else {
          deviceBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public Builder clearDevice() {
        if (deviceBuilder_ == null) {
          device_ = DeviceDataContract.DeviceData.getDefaultInstance();
          onChanged();
        } else {
          deviceBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public DeviceDataContract.DeviceData.Builder getDeviceBuilder() {
        // Calling this alone marks field 3 as present, so it will be written even if left at its
        // default.
        bitField0_ |= 0x00000004;
        onChanged();
        return getDeviceFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      public DeviceDataContract.DeviceDataOrBuilder getDeviceOrBuilder() {
        if (deviceBuilder_ != null) {
          return deviceBuilder_.getMessageOrBuilder();
        } else {
          return device_;
        }
      }
      /**
       * <pre>
       * Device data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.DeviceData device = 3;</code>
       */
      private SingleFieldBuilder<
          DeviceDataContract.DeviceData, DeviceDataContract.DeviceData.Builder, DeviceDataContract.DeviceDataOrBuilder>
          getDeviceFieldBuilder() {
        // Moves the current field 3 value into a new nested builder and sets device_ to null.
        if (deviceBuilder_ == null) {
          deviceBuilder_ = new SingleFieldBuilder<
              DeviceDataContract.DeviceData, DeviceDataContract.DeviceData.Builder, DeviceDataContract.DeviceDataOrBuilder>(
                  getDevice(),
                  getParentForChildren(),
                  isClean());
          device_ = null;
        }
        return deviceBuilder_;
      }

      /**
       * Field 10 is stored either as order_ or inside orderBuilder_, never both. Its value decides
       * isInitialized and build when it is set.
       */
      private OrderContract.Order order_ = OrderContract.Order.getDefaultInstance();
      private SingleFieldBuilder<
          OrderContract.Order, OrderContract.Order.Builder, OrderContract.OrderOrBuilder> orderBuilder_;
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public boolean hasOrder() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public OrderContract.Order getOrder() {
        if (orderBuilder_ == null) {
          return order_;
        } else {
          return orderBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public Builder setOrder(OrderContract.Order value) {
        // Replaces field 10. A value whose own required fields are missing is accepted here, and
        // build rejects it later.
        if (orderBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          order_ = value;
          onChanged();
        } else {
          orderBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public Builder setOrder(
          OrderContract.Order.Builder builderForValue) {
        if (orderBuilder_ == null) {
          order_ = builderForValue.build();
          onChanged();
        } else {
          orderBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public Builder mergeOrder(OrderContract.Order value) {
        if (orderBuilder_ == null) {
          // Merges only into an existing non-default value, by building a copy with the new fields
          // layered on; otherwise the incoming value is taken directly.
          if (((bitField0_ & 0x00000008) == 0x00000008) &&
              order_ != OrderContract.Order.getDefaultInstance()) {
            order_ =
              OrderContract.Order.newBuilder(order_).mergeFrom(value).buildPartial();
          } else {
            order_ = value;
          }
          onChanged();
        } else {
          orderBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public Builder clearOrder() {
        // Clears the bit, so isInitialized stops checking field 10.
        if (orderBuilder_ == null) {
          order_ = OrderContract.Order.getDefaultInstance();
          onChanged();
        } else {
          orderBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public OrderContract.Order.Builder getOrderBuilder() {
        // Marks field 10 as present and switches to nested-builder mode, so isInitialized then
        // checks the builder's current state.
        bitField0_ |= 0x00000008;
        onChanged();
        return getOrderFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      public OrderContract.OrderOrBuilder getOrderOrBuilder() {
        if (orderBuilder_ != null) {
          return orderBuilder_.getMessageOrBuilder();
        } else {
          return order_;
        }
      }
      /**
       * <pre>
       * Order.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.Order order = 10;</code>
       */
      private SingleFieldBuilder<
          OrderContract.Order, OrderContract.Order.Builder, OrderContract.OrderOrBuilder>
          getOrderFieldBuilder() {
        // Moves the current field 10 value into a new nested builder and sets order_ to null.
        if (orderBuilder_ == null) {
          orderBuilder_ = new SingleFieldBuilder<
              OrderContract.Order, OrderContract.Order.Builder, OrderContract.OrderOrBuilder>(
                  getOrder(),
                  getParentForChildren(),
                  isClean());
          order_ = null;
        }
        return orderBuilder_;
      }

      /**
       * Starts as the shared empty list, which cannot be changed; ensureProductsIsMutable replaces
       * it with an owned copy before any edit.
       */
      private List<ProductContract.Product> products_ =
        Collections.emptyList();
      /**
       * Copy-on-write: if this builder does not own products_ (bit 0x10 clear), it copies the list
       * and takes ownership. A list shared by buildPartial or mergeFrom is therefore never changed
       * in place.
       */
      private void ensureProductsIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          products_ = new ArrayList<ProductContract.Product>(products_);
          bitField0_ |= 0x00000010;
         }
      }

      /**
       * Once created, this replaces products_ as the only holder of the list, and every accessor
       * below checks it first.
       */
      private RepeatedFieldBuilder<
          ProductContract.Product, ProductContract.Product.Builder, ProductContract.ProductOrBuilder> productsBuilder_;

      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public List<ProductContract.Product> getProductsList() {
        if (productsBuilder_ == null) {
          // Wrapped so callers cannot change the builder's list without going through the methods
          // that call onChanged.
          return Collections.unmodifiableList(products_);
        } else {
          return productsBuilder_.getMessageList();
        }
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public int getProductsCount() {
        if (productsBuilder_ == null) {
          return products_.size();
        } else {
          return productsBuilder_.getCount();
        }
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public ProductContract.Product getProducts(int index) {
        if (productsBuilder_ == null) {
          return products_.get(index);
        } else {
          return productsBuilder_.getMessage(index);
        }
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder setProducts(
          int index, ProductContract.Product value) {
        // An index outside 0 to size-1 throws from the underlying list, and nothing else is
        // changed.
        if (productsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureProductsIsMutable();
          products_.set(index, value);
          onChanged();
        } else {
          productsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder setProducts(
          int index, ProductContract.Product.Builder builderForValue) {
        if (productsBuilder_ == null) {
          ensureProductsIsMutable();
          // The element is built now; later edits to the given builder do not reach the list.
          products_.set(index, builderForValue.build());
          onChanged();
        } else {
          productsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder addProducts(ProductContract.Product value) {
        if (productsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Appends at the end; products are written in list order, so order survives a round
          // trip.
          ensureProductsIsMutable();
          products_.add(value);
          onChanged();
        } else {
          productsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder addProducts(
          int index, ProductContract.Product value) {
        if (productsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureProductsIsMutable();
          // Inserts before the element now at index, shifting the rest; an index equal to the size
          // appends.
          products_.add(index, value);
          onChanged();
        } else {
          productsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder addProducts(
          ProductContract.Product.Builder builderForValue) {
        if (productsBuilder_ == null) {
          ensureProductsIsMutable();
          products_.add(builderForValue.build());
          onChanged();
        } else {
          productsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder addProducts(
          int index, ProductContract.Product.Builder builderForValue) {
        if (productsBuilder_ == null) {
          ensureProductsIsMutable();
          products_.add(index, builderForValue.build());
          onChanged();
        } else {
          productsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder addAllProducts(
          Iterable<? extends ProductContract.Product> values) {
        if (productsBuilder_ == null) {
          ensureProductsIsMutable();
          // Copies the elements in iteration order into the owned list. The library helper checks
          // the incoming values as it adds them.
          AbstractMessageLite.Builder.addAll(
              values, products_);
          onChanged();
        } else {
          productsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder clearProducts() {
        // Goes back to the shared empty list and drops ownership, instead of clearing a list that
        // might be shared.
        if (productsBuilder_ == null) {
          products_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
          onChanged();
        } else {
          productsBuilder_.clear();
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public Builder removeProducts(int index) {
        // Takes ownership first, so removing from a list shared with a built message does not
        // change that message.
        if (productsBuilder_ == null) {
          ensureProductsIsMutable();
          products_.remove(index);
          onChanged();
        } else {
          productsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public ProductContract.Product.Builder getProductsBuilder(
          int index) {
        // Switches the whole list into nested-builder mode for good; the index must already exist.
        return getProductsFieldBuilder().getBuilder(index);
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public ProductContract.ProductOrBuilder getProductsOrBuilder(
          int index) {
        // Returns the plain element, or the live builder view when the list is in nested-builder
        // mode.
        if (productsBuilder_ == null) {
          return products_.get(index);  } else {
          return productsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public List<? extends ProductContract.ProductOrBuilder>
           getProductsOrBuilderList() {
        // In nested-builder mode, the returned views follow later edits; otherwise it is a
        // read-only wrapper over the current list.
        if (productsBuilder_ != null) {
          return productsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(products_);
        }
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public ProductContract.Product.Builder addProductsBuilder() {
        // Appends a new default product and returns its builder; edits made through that builder
        // show up in this list.
        return getProductsFieldBuilder().addBuilder(
            ProductContract.Product.getDefaultInstance());
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public ProductContract.Product.Builder addProductsBuilder(
          int index) {
        return getProductsFieldBuilder().addBuilder(
            index, ProductContract.Product.getDefaultInstance());
      }
      /**
       * <pre>
       * Products list.
       * </pre>
       *
       * <code>repeated .adform.mobile.contracts.tracking.Product products = 11;</code>
       */
      public List<ProductContract.Product.Builder>
           getProductsBuilderList() {
        // Gives one builder per element, which turns every element into builder mode.
        return getProductsFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilder<
          ProductContract.Product, ProductContract.Product.Builder, ProductContract.ProductOrBuilder>
          getProductsFieldBuilder() {
        // Hands products_ over together with the ownership flag, so the nested builder knows
        // whether it may edit that list in place or must copy it first. products_ is then set to
        // null.
        if (productsBuilder_ == null) {
          productsBuilder_ = new RepeatedFieldBuilder<
              ProductContract.Product, ProductContract.Product.Builder, ProductContract.ProductOrBuilder>(
                  products_,
                  ((bitField0_ & 0x00000010) == 0x00000010),
                  getParentForChildren(),
                  isClean());
          products_ = null;
        }
        return productsBuilder_;
      }

      /**
       * Field 50 is stored either here or in facebookDataBuilder_. Its presence uses builder bit
       * 0x20, which buildPartial turns into message bit 0x10.
       */
      private FacebookDataContract.FacebookData facebookData_ = FacebookDataContract.FacebookData.getDefaultInstance();
      private SingleFieldBuilder<
          FacebookDataContract.FacebookData, FacebookDataContract.FacebookData.Builder, FacebookDataContract.FacebookDataOrBuilder> facebookDataBuilder_;
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public boolean hasFacebookData() {
        // Tests 0x20, not 0x10; in the Builder, 0x10 is products ownership.
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public FacebookDataContract.FacebookData getFacebookData() {
        if (facebookDataBuilder_ == null) {
          return facebookData_;
        } else {
          return facebookDataBuilder_.getMessage();
        }
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public Builder setFacebookData(FacebookDataContract.FacebookData value) {
        // Replaces field 50 and sets bit 0x20, and the field then counts toward isInitialized.
        if (facebookDataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          facebookData_ = value;
          onChanged();
        } else {
          facebookDataBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public Builder setFacebookData(
          FacebookDataContract.FacebookData.Builder builderForValue) {
        // The given builder is built now; later edits to it do not reach field 50.
        if (facebookDataBuilder_ == null) {
          facebookData_ = builderForValue.build();
          onChanged();
        } else {
          facebookDataBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public Builder mergeFacebookData(FacebookDataContract.FacebookData value) {
        if (facebookDataBuilder_ == null) {
          // Merges only into an existing non-default value; otherwise the incoming value is taken
          // directly.
          if (((bitField0_ & 0x00000020) == 0x00000020) &&
              facebookData_ != FacebookDataContract.FacebookData.getDefaultInstance()) {
            facebookData_ =
              FacebookDataContract.FacebookData.newBuilder(facebookData_).mergeFrom(value).buildPartial();
          } else {
            facebookData_ = value;
          }
          onChanged();
        } else {
          facebookDataBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public Builder clearFacebookData() {
        // Drops field 50 and clears bit 0x20, so neither isInitialized nor buildPartial treats it
        // as present.
        if (facebookDataBuilder_ == null) {
          facebookData_ = FacebookDataContract.FacebookData.getDefaultInstance();
          onChanged();
        } else {
          facebookDataBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public FacebookDataContract.FacebookData.Builder getFacebookDataBuilder() {
        // Marks field 50 as present even if the returned builder is never changed.
        bitField0_ |= 0x00000020;
        onChanged();
        return getFacebookDataFieldBuilder().getBuilder();
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      public FacebookDataContract.FacebookDataOrBuilder getFacebookDataOrBuilder() {
        if (facebookDataBuilder_ != null) {
          return facebookDataBuilder_.getMessageOrBuilder();
        } else {
          return facebookData_;
        }
      }
      /**
       * <pre>
       * Facebook data.
       * </pre>
       *
       * <code>optional .adform.mobile.contracts.tracking.FacebookData facebook_data = 50;</code>
       */
      private SingleFieldBuilder<
          FacebookDataContract.FacebookData, FacebookDataContract.FacebookData.Builder, FacebookDataContract.FacebookDataOrBuilder>
          getFacebookDataFieldBuilder() {
        // Moves the current field 50 value into a new nested builder and sets facebookData_ to
        // null.
        if (facebookDataBuilder_ == null) {
          facebookDataBuilder_ = new SingleFieldBuilder<
              FacebookDataContract.FacebookData, FacebookDataContract.FacebookData.Builder, FacebookDataContract.FacebookDataOrBuilder>(
                  getFacebookData(),
                  getParentForChildren(),
                  isClean());
          facebookData_ = null;
        }
        return facebookDataBuilder_;
      }
    }

    static {
      // Built with the constructor that skips field setup; initFields then sets every field to its
      // default, so the default instance matches a message with nothing set.
      defaultInstance = new MobileTrackingData(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Both are filled in by the static block below and then read by the message and Builder through
   * getDescriptor and internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_adform_mobile_contracts_tracking_MobileTrackingData_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_adform_mobile_contracts_tracking_MobileTrackingData_fieldAccessorTable;

  /**
   * The schema of this whole proto file, available once class loading has run the static block.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized description of the proto file, split into string pieces. It must stay exactly as
    // it is, because it is parsed back into the schema used for reflection.
    String[] descriptorData = {
      "\n\030MobileTrackingData.proto\022 adform.mobil" +
      "e.contracts.tracking\032\rSdkData.proto\032\013Ord" +
      "er.proto\032\rProduct.proto\032\020DeviceData.prot" +
      "o\032\022FacebookData.proto\"\326\002\n\022MobileTracking" +
      "Data\022\r\n\005event\030\001 \001(\t\0227\n\004data\030\002 \001(\0132).adf" +
      "orm.mobile.contracts.tracking.SdkData\022<\n" +
      "\006device\030\003 \001(\0132,.adform.mobile.contracts." +
      "tracking.DeviceData\0226\n\005order\030\n \001(\0132\'.ad" +
      "form.mobile.contracts.tracking.Order\022;\n\010" +
      "products\030\013 \003(\0132).adform.mobile.contracts" +
      ".tracking.Product\022E\n\rfacebook_data\0302 \001(\013" +
      "2..adform.mobile.contracts.tracking.Face" +
      "bookDataBB\n$com.adform.mobile.contracts." +
      "trackingB\032MobileTrackingDataContract"
    };
    // Receives the built file descriptor and stores it in the static field. Returning null means
    // no extension registry is supplied.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // The five imported descriptors are passed in so the nested message types used by fields 2, 3,
    // 10, 11 and 50 can be resolved while the schema is built.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          SdkDataContract.getDescriptor(),
          OrderContract.getDescriptor(),
          ProductContract.getDescriptor(),
          DeviceDataContract.getDescriptor(),
          FacebookDataContract.getDescriptor(),
        }, assigner);
    // The file declares a single message type, so index 0 is this message.
    internal_static_adform_mobile_contracts_tracking_MobileTrackingData_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is joined with get, set, has and similar prefixes to find accessor methods by
    // reflection, for example "Event" gives getEvent and hasEvent. The names follow the
    // descriptor's field order.
    internal_static_adform_mobile_contracts_tracking_MobileTrackingData_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_adform_mobile_contracts_tracking_MobileTrackingData_descriptor,
        new String[] { "Event", "Data", "Device", "Order", "Products", "FacebookData", });
    // Touching each dependency's descriptor makes sure those classes have finished their own
    // static setup.
    SdkDataContract.getDescriptor();
    OrderContract.getDescriptor();
    ProductContract.getDescriptor();
    DeviceDataContract.getDescriptor();
    FacebookDataContract.getDescriptor();
  }
}
