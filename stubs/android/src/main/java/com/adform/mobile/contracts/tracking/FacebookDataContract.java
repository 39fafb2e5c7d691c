// Stand-in for the tracking SDK's generated FacebookData contract (FacebookData.proto, served at no version): a message with no known fields in protobuf-java 2.6.1 generated style; what it is sent stays in its unknown fields, so a parse and re-serialise keeps it.
package com.adform.mobile.contracts.tracking;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class FacebookDataContract {
  private FacebookDataContract() {}
  public interface FacebookDataOrBuilder extends MessageOrBuilder {
  }
  /**
   * Protobuf type {@code adform.mobile.contracts.tracking.FacebookData}
   */
  public static final class FacebookData extends GeneratedMessage implements FacebookDataOrBuilder {
    private FacebookData(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private FacebookData(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final FacebookData defaultInstance = new FacebookData(true);
    public static FacebookData getDefaultInstance() {
      return defaultInstance;
    }

    public FacebookData getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private FacebookData(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Every field is unknown here: tag 0 or an end-group tag ends the message.
          if (tag == 0 || !parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
            done = true;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return internal_static_adform_mobile_contracts_tracking_FacebookData_fieldAccessorTable
          .ensureFieldAccessorsInitialized(FacebookData.class, Builder.class);
    }

    /**
     * Parsing goes only through PARSER: unlike protobuf-java 2.6.1 generated messages, this stub
     * has no static parseFrom or parseDelimitedFrom overloads and no static getDescriptor() on the
     * message class.
     */
    public static Parser<FacebookData> PARSER = new AbstractParser<FacebookData>() {
      public FacebookData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FacebookData(input, extensionRegistry);
      }
    };

    @Override
    public Parser<FacebookData> getParserForType() {
      return PARSER;
    }

    public static Builder newBuilder() { return new Builder(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(FacebookData prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
      return new Builder(parent);
    }

    public static final class Builder extends GeneratedMessage.Builder<Builder> implements FacebookDataOrBuilder {
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return internal_static_adform_mobile_contracts_tracking_FacebookData_fieldAccessorTable
            .ensureFieldAccessorsInitialized(FacebookData.class, Builder.class);
      }

      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }

      public Builder clone() {
        return newBuilder().mergeFrom(buildPartial());
      }

      public FacebookData getDefaultInstanceForType() {
        return FacebookData.getDefaultInstance();
      }

      /**
       * Returns buildPartial() without the isInitialized() check that a protobuf-java 2.6.1
       * generated build() makes; with no declared fields, and so none required, that check could
       * not fail here.
       */
      public FacebookData build() {
        return buildPartial();
      }

      public FacebookData buildPartial() {
        FacebookData result = new FacebookData(this);
        onBuilt();
        return result;
      }

      public Builder mergeFrom(FacebookData other) {
        if (other == FacebookData.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
    }
  }

  private static final GeneratedMessage.FieldAccessorTable
      internal_static_adform_mobile_contracts_tracking_FacebookData_fieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor descriptor;
  static {
    // The serialised FacebookData.proto: package adform.mobile.contracts.tracking, one message FacebookData with
    // no fields, java_package and java_outer_classname naming this class.
    String[] descriptorData = {
      "\n\022FacebookData.proto\022 adform.mobile.contracts.tracking\"\016\n\014FacebookDataB<\n$com.adform.mobile.contracts.trackingB\024FacebookDataContract"
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {}, root -> {
          descriptor = root;
          return null;
        });
    internal_static_adform_mobile_contracts_tracking_FacebookData_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(getDescriptor().getMessageTypes().get(0), new String[] {});
  }
}
