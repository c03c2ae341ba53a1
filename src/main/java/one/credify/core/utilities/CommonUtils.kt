package one.credify.core.utilities

import java.util.Locale

/**
 * Built once on first access; if two countries share an alpha-3 code, the later Locale wins.
 */
object CommonUtils {

    /**
     * Map of three-letter ISO country codes to their Locale
     */
    val isoCodeMap: Map<String, Locale> =
        Locale.getISOCountries().map { Locale("", it) }.map { it.isO3Country to it }.toMap()
}
