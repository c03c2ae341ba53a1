/*
 * Converts OauthIdentityRecoveryEntity to and from a JSON object with snake_case keys, using
 * adapters fetched from the Moshi instance once at construction. Decoding collects fields into
 * locals and records which optional keys appeared in a bit mask. It then builds the entity through
 * the reflective default-argument constructor, whose lookup is cached in a shared volatile field.
 * Only source is required, and encoding writes all eight keys in a fixed order.
 */
package one.credify.core.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import one.credify.core.model.IdentitySource

class OauthIdentityRecoveryEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OauthIdentityRecoveryEntity>() {
  /**
   * selectName returns the position of a matched key in this list, so the when branches in
   * fromJson depend on this order and must be renumbered if it changes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source", "authorization_code",
      "refresh_token", "access_token", "id_token", "nonce", "session", "public_key")

  private val identitySourceAdapter: JsonAdapter<IdentitySource> =
      moshi.adapter(IdentitySource::class.java, emptySet(), "source")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authorizationCode")

  private val nullableRecoverySessionEntityAdapter:
      JsonAdapter<RecoverySessionEntity?> = moshi.adapter(RecoverySessionEntity::class.java,
      emptySet(), "session")

  /**
   * Looked up on the first decode and reused afterwards; volatile so a constructor stored by one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<OauthIdentityRecoveryEntity>? = null

  /**
   * Capacity 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OauthIdentityRecoveryEntity").append(')') }

  override fun fromJson(reader: JsonReader): OauthIdentityRecoveryEntity {
    var source: IdentitySource? = null
    var authorizationCode: String? = null
    var refreshToken: String? = null
    var accessToken: String? = null
    var idToken: String? = null
    var nonce: String? = null
    var session: RecoverySessionEntity? = null
    var publicKey: String? = null
    // All bits start set, and each optional key that appears clears its bit: bit 1 for
    // authorization_code through bit 7 for public_key, while bit 0 for source is never cleared. A
    // set bit makes the Kotlin default-argument constructor use that parameter's declared default.
    // For JSON holding only source and nonce, mask0 ends as 0xffffffdf, so only nonce comes from
    // the argument.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> reader.skipName().also {
          reader.skipValue()
        }
      // An explicit null for source fails at once, whereas the optional fields accept null and
      // still clear their bit.
      0 -> source = identitySourceAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("source", "source", reader)
      1 -> {
          authorizationCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      2 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      3 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      4 -> {
          idToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      5 -> {
          nonce = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      6 -> {
          session = nullableRecoverySessionEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      7 -> {
          publicKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      else -> {
        // Unknown name, skip it.
      }
      }
    }
    reader.endObject()
    // The signature matches the synthetic constructor Kotlin emits for default arguments: the
    // eight properties, the Int mask and a marker parameter, passed as null below.
    @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
    val localConstructor: Constructor<OauthIdentityRecoveryEntity> =
        this.constructorRef ?: OauthIdentityRecoveryEntity::class.java.getDeclaredConstructor(
        IdentitySource::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, RecoverySessionEntity::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // A missing source is reported only here, after the whole object has been read.
    return localConstructor.newInstance(
        source ?: throw Util.missingProperty("source", "source", reader),
        authorizationCode,
        refreshToken,
        accessToken,
        idToken,
        nonce,
        session,
        publicKey,
        mask0,
        null,
    )
  }

  /**
   * Every key is written, even for null values; whether nulls appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: OauthIdentityRecoveryEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    identitySourceAdapter.toJson(writer, value.source)
    writer.name("authorization_code")
    nullableStringAdapter.toJson(writer, value.authorizationCode)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value.refreshToken)
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value.accessToken)
    writer.name("id_token")
    nullableStringAdapter.toJson(writer, value.idToken)
    writer.name("nonce")
    nullableStringAdapter.toJson(writer, value.nonce)
    writer.name("session")
    nullableRecoverySessionEntityAdapter.toJson(writer, value.session)
    writer.name("public_key")
    nullableStringAdapter.toJson(writer, value.publicKey)
    writer.endObject()
  }
}
