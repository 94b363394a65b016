package com.garrilix.walk.home.model

import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.WithdrawCallback

/**
 * A task withdrawal (the task of rule_id, money yuan, to pay_type's account; prepay "1" is the
 * check round): the WithdrawResult to the WithdrawCallback; a refusal for want of withdrawals
 * left today is a warning, any other failure an error. Also the RTA target check that decides
 * whether the RTA withdrawal is offered.
 */
class WithdrawPayModel(private val callback: WithdrawCallback) {

    fun requestWithdraw(pay_type: String, prepay: String, rule_id: String, money: String) {
        ApiRequest.create(this).taskWithdraw(rule_id, money, prepay, TYPE_TASK, pay_type, ApiCallback({
            callback.onWithdrawResult(it)
        }, {
            if (it.code == NO_TIMES_LEFT) callback.onWarning(it.errMsg) else callback.onError(it.errMsg)
        }))
    }

    /** Whether the user is the RTA withdrawal's target: the answer, or onPayFailed when the check fails. */
    fun requestRtaTarget() {
        ApiRequest.create(this).rtaTarget(ApiCallback({ callback.onRtaTargetResult(it) }, { callback.onPayFailed(it.errMsg) }))
    }

    companion object {
        /** The withdrawal's kind: a task's reward. */
        const val TYPE_TASK = "task"
        /** The server's code for "no withdrawals left today". */
        const val NO_TIMES_LEFT = 4002
    }
}
