// Stand-in for the tracking SDK's generated SdkData contract (SdkData.proto, served at no version): a message with no known fields in protobuf-java 2.6.1 generated style; what it is sent stays in its unknown fields, so a parse and re-serialise keeps it.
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

public final class SdkDataContract {
  private SdkDataContract() {}
  public interface SdkDataOrBuilder extends MessageOrBuilder {
  }
  /**
   * Protobuf type {@code adform.mobile.contracts.tracking.SdkData}
   */
  public static final class SdkData extends GeneratedMessage implements SdkDataOrBuilder {
    private SdkData(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private SdkData(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final SdkData defaultInstance = new SdkData(true);
    public static SdkData getDefaultInstance() {
      return defaultInstance;
    }

    public SdkData getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private SdkData(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
      return internal_static_adform_mobile_contracts_tracking_SdkData_fieldAccessorTable
          .ensureFieldAccessorsInitialized(SdkData.class, Builder.class);
    }

    public static Parser<SdkData> PARSER = new AbstractParser<SdkData>() {
      public SdkData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SdkData(input, extensionRegistry);
      }
    };

    @Override
    public Parser<SdkData> getParserForType() {
      return PARSER;
    }

    /**
     * Generated protobuf code also has static parseFrom(...) helpers next to PARSER; this stub has
     * none, so callers must parse through PARSER.
     */
    public static Builder newBuilder() { return new Builder(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SdkData prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
      return new Builder(parent);
    }

    public static final class Builder extends GeneratedMessage.Builder<Builder> implements SdkDataOrBuilder {
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return internal_static_adform_mobile_contracts_tracking_SdkData_fieldAccessorTable
            .ensureFieldAccessorsInitialized(SdkData.class, Builder.class);
      }

      private Builder() {
      }

      private Builder(BuilderParent parent) {
        super(parent);
      }

      public Builder clone() {
        return newBuilder().mergeFrom(buildPartial());
      }

      public SdkData getDefaultInstanceForType() {
        return SdkData.getDefaultInstance();
      }

      /**
       * Generated protobuf code's build() throws UninitializedMessageException when
       * isInitialized() is false; this one returns buildPartial() unchecked, which gives the same
       * result only because a message with no fields has nothing left to initialise.
       */
      public SdkData build() {
        return buildPartial();
      }

      public SdkData buildPartial() {
        SdkData result = new SdkData(this);
        onBuilt();
        return result;
      }

      public Builder mergeFrom(SdkData other) {
        if (other == SdkData.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
    }
  }

  private static final GeneratedMessage.FieldAccessorTable
      internal_static_adform_mobile_contracts_tracking_SdkData_fieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor descriptor;
  static {
    // The serialised SdkData.proto: package adform.mobile.contracts.tracking, one message SdkData with
    // no fields, java_package and java_outer_classname naming this class.
    String[] descriptorData = {
      "\n\rSdkData.proto\022 adform.mobile.contracts.tracking\"\t\n\007SdkDataB7\n$com.adform.mobile.contracts.trackingB\017SdkDataContract"
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {}, root -> {
          descriptor = root;
          return null;
        });
    internal_static_adform_mobile_contracts_tracking_SdkData_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(getDescriptor().getMessageTypes().get(0), new String[] {});
  }
}
