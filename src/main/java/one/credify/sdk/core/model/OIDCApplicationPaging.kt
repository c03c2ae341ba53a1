/*
 * One page of applications with its paging values and total count.
 */
package one.credify.sdk.core.model

class OIDCApplicationPaging(
    val page: Int,
    val limit: Int,
    val totalCount: Int,
    val applicationList: List<OIDCApplication>
)
