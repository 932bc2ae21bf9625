/*
 * Names the work module that a dialog or dialog callback belongs to.
 */
package com.dorvaria.quan.videowzproject.fragment

enum class ModuleWorkEnum {
    DIALOG_TASK_MONEY,
    DIALOG_AROUND_MONEY,
    DIALOG_SING_MONEY,
    DIALOG_ANSWER_CHOICE_GET_COIN,
    DIALOG_GET_RED_PART_MONEY
}
