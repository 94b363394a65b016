package com.garrilix.common.model.walk

/** The battery home's tool list from the server (toolMain). */
class ToolMainModel {
    class Result(val shList: MutableList<Tool>? = null) {
        /** One tool: 1 smart decision, 2 BMI, 3 sleep music, 4 birthday password. */
        class Tool(val id: Int = 0, val name: String? = null, val desc: String? = null)
    }
}
