/*
 * Converts SubmitRecoveryRequest to and from a JSON object with Moshi. Reading matches each key
 * against a fixed option list and hands its value to a per-field adapter. It then builds the
 * object through a cached reflective constructor that also takes a bit mask of parameters left at
 * their defaults. Writing emits the ten properties in a fixed key order. The nested adapters are
 * built once per instance from the given Moshi and used for both reading and writing.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubmitRecoveryRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubmitRecoveryRequest>() {

  /**
   * The position in this list is the index selectName returns, so the branches in fromJson must
   * keep the same order; for example, "public_key" is index 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "name", "email",
      "phone", "kyc", "oauths", "code", "public_key", "blockchain_public_keys", "local_name")

  private val nullableRecoverySessionEntityAdapter:
      JsonAdapter<RecoverySessionEntity?> =
      moshi.adapter(RecoverySessionEntity::class.java, emptySet(), "session")

  private val nameEntityAdapter: JsonAdapter<NameEntity> =
      moshi.adapter(NameEntity::class.java, emptySet(), "name")

  /**
   * Shared by email and public_key, and both of those reject a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val phoneEntityAdapter: JsonAdapter<PhoneEntity> =
      moshi.adapter(PhoneEntity::class.java, emptySet(), "phone")

  private val nullableExternalProviderEntityAdapter:
      JsonAdapter<ExternalProviderEntity?> =
      moshi.adapter(ExternalProviderEntity::class.java, emptySet(), "kyc")

  private val nullableListOfOauthIdentityRecoveryEntityAdapter:
      JsonAdapter<List<OauthIdentityRecoveryEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          OauthIdentityRecoveryEntity::class.java), emptySet(), "oauths")

  /**
   * Used only for code; unlike stringAdapter, it lets a JSON null through.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val blockChainPublicKeyEntityAdapter:
      JsonAdapter<BlockChainPublicKeyEntity> =
      moshi.adapter(BlockChainPublicKeyEntity::class.java, emptySet(),
              "blockchainPublicKey")

  private val nullableNameEntityAdapter: JsonAdapter<NameEntity?> =
      moshi.adapter(NameEntity::class.java, emptySet(), "localName")

  @Volatile
  private var constructorRef: Constructor<SubmitRecoveryRequest>? = null

  override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("SubmitRecoveryRequest").append(')') }

  override fun fromJson(reader: JsonReader): SubmitRecoveryRequest {
    var session: RecoverySessionEntity? = null
    var name: NameEntity? = null
    var email: String? = null
    var phone: PhoneEntity? = null
    var kyc: ExternalProviderEntity? = null
    var oauths: List<OauthIdentityRecoveryEntity>? = null
    var code: String? = null
    var publicKey: String? = null
    var blockchainPublicKey: BlockChainPublicKeyEntity? = null
    var localName: NameEntity? = null
    // A set bit i means parameter i takes its default; all bits start set and only bit 9
    // (localName) is ever cleared, so -1 becomes -513 when local_name appears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> session = nullableRecoverySessionEntityAdapter.fromJson(reader)
        // A required field that is present but null fails here, while an absent one fails later at
        // construction.
        1 -> name = nameEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("email", "email", reader)
        3 -> phone = phoneEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("phone", "phone", reader)
        4 -> kyc = nullableExternalProviderEntityAdapter.fromJson(reader)
        5 -> oauths = nullableListOfOauthIdentityRecoveryEntityAdapter.fromJson(reader)
        6 -> code = nullableStringAdapter.fromJson(reader)
        7 -> publicKey = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("publicKey", "public_key", reader)
        8 -> blockchainPublicKey =
            blockChainPublicKeyEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("blockchainPublicKey", "blockchain_public_keys", reader)
        // An explicit null for local_name still clears the bit, so the default is skipped and null
        // is passed.
        9 -> {
          localName = nullableNameEntityAdapter.fromJson(reader)
          // localName was present, so the constructor must not use its default
          mask0 = mask0 and (1 shl 9).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is the ten properties plus the int mask and Moshi's default-constructor
    // marker, which matches the Kotlin constructor that applies defaults.
    val localConstructor: Constructor<SubmitRecoveryRequest> = this.constructorRef ?:
        SubmitRecoveryRequest::class.java.getDeclaredConstructor(RecoverySessionEntity::class.java,
            NameEntity::class.java, String::class.java, PhoneEntity::class.java,
            ExternalProviderEntity::class.java, List::class.java, String::class.java,
            String::class.java, BlockChainPublicKeyEntity::class.java, NameEntity::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required fields missing from the JSON throw here, naming both the property and the JSON key;
    // the trailing null fills the marker slot.
    return localConstructor.newInstance(
        session,
        name ?: throw Util.missingProperty("name", "name", reader),
        email ?: throw Util.missingProperty("email", "email", reader),
        phone ?: throw Util.missingProperty("phone", "phone", reader),
        kyc,
        oauths,
        code,
        publicKey ?: throw Util.missingProperty("publicKey", "public_key", reader),
        blockchainPublicKey ?: throw
            Util.missingProperty("blockchainPublicKey", "blockchain_public_keys", reader),
        localName,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected instead of written, so callers that need null output must wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: SubmitRecoveryRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    nullableRecoverySessionEntityAdapter.toJson(writer, value.session)
    writer.name("name")
    nameEntityAdapter.toJson(writer, value.name)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("phone")
    phoneEntityAdapter.toJson(writer, value.phone)
    writer.name("kyc")
    nullableExternalProviderEntityAdapter.toJson(writer, value.kyc)
    writer.name("oauths")
    nullableListOfOauthIdentityRecoveryEntityAdapter.toJson(writer, value.oauths)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("public_key")
    stringAdapter.toJson(writer, value.publicKey)
    writer.name("blockchain_public_keys")
    blockChainPublicKeyEntityAdapter.toJson(writer, value.blockchainPublicKey)
    writer.name("local_name")
    nullableNameEntityAdapter.toJson(writer, value.localName)
    writer.endObject()
  }
}
