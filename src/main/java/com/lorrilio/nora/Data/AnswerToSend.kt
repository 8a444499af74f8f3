/*
 * Bundles the user's chosen answers and typed answers into one value.
 */
package com.lorrilio.nora.Data

import java.util.ArrayList

data class AnswerToSend(
        var userans: ArrayList<UserAnswer>,
        var useranstext: ArrayList<UserAnswerText>
)
