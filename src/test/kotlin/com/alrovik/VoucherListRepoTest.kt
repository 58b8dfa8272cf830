/*
 * Checks the three voucher calls of VoucherListRepo against the test server with one assertCall
 * each. Each call passes a label, an accepted call, a function picking values from its data and
 * the values expected. It then passes a refused call with the message and code expected. The
 * repository is built lazily on the ApiHelper that AppModule provides for the app.
 */
package com.alrovik

import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.network.repo.VoucherListRepo
import com.alrovik.di.AppModule
import com.alrovik.stub.rows
import org.junit.Test

class VoucherListRepoTest : AppTest() {
    private val repo by lazy { VoucherListRepo(AppModule.provideApiHelper(app)) }

    @Test
    fun eachCallGivesTheServersDataOrItsRefusal() {
        // The accepted code gives voucher id 2 with discount 10.0; the same code is refused for a
        // delivery order with code 422.
        assertCall("apply", { repo.callApplyVoucherCode("DINE10", "1", "dinein", "2024-06-01") }, { v: RestaurantVoucher -> v.id to v.discount }, 2 to 10.0,
            { repo.callApplyVoucherCode("DINE10", "1", "delivery") }, "This voucher is not valid for delivery orders" to 422)
        // The expected codes are read from the first restaurant's own vouchers in the server data,
        // so the check follows that data.
        assertCall("vouchers", { repo.callGetVouchers("1") }, { a: AllOffers -> a.vouchers!!.map { it.voucher_code } },
            server.table("restaurants").first().rows("vouchers").map { it.get("voucher_code").asString },
            { repo.callGetVouchers("99") }, "Restaurant not found" to 404)
        // dine-in vouchers usable in May 2024: DINE10 and SPRING24 (until 31 May)
        assertCall("dine-in", { repo.callGetDineInVouchers("1", "0", "dinein", "2024-05-01", "2024-05-31", "1") },
            { d: DineinVoucherListResponce -> d.vouchers!!.map { it.voucher_code } }, listOf("DINE10", "SPRING24"),
            { repo.callGetDineInVouchers("1", "0", "dinein", "2024-05-01", "2024-05-31", "99") }, "Restaurant not found" to 404)
    }
}
