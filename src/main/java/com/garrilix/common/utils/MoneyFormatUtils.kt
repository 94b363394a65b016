package com.garrilix.common.utils

import java.math.BigDecimal

/** Money texts in yuan. */
object MoneyFormatUtils {
    /** The amount without trailing zeros ("0.30" gives "0.3", "1.00" gives "1"); "0" for null or not a number. */
    @JvmStatic
    fun formatMoney(money: String?): String {
        val value = money?.trim()?.toBigDecimalOrNull() ?: return "0"
        return if (value.signum() == 0) "0" else value.stripTrailingZeros().toPlainString()
    }

    private fun String.toBigDecimalOrNull(): BigDecimal? = try { BigDecimal(this) } catch (e: NumberFormatException) { null }
}
