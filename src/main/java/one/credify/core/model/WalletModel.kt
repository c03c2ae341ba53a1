/*
 * Wraps a nullable list of currency models.
 */
package one.credify.core.model

data class WalletModel(
  val currencies:List<CurrencyModel>?
){
   companion object{
      /**
       * The getter builds a new instance with an empty, non-null list on each access.
       */
      val emptyModel get() = WalletModel(emptyList())
   }

}
