/*
 * Holds one repayment period's figures as doubles, shown as a row by YZMortgageMonthAdapter.
 */
package com.ly.weather.anticipate.ui.mortgage

class MortgageMonth(
        var monthlyPayment: Double,//每月还款数
        var principal: Double,//每月本金
        var interest: Double,//每月利息
        var remainingLoan: Double//剩余还款数
)
