/*
 * Parses one pay configuration from JSON and checks the minimum, the first regular and bonus
 * items, and the second selectable option.
 */
package com.zenvoza.platform.common.compat.storage;

import static org.junit.Assert.assertEquals;

import com.zenvoza.platform.common.compat.pay.model.PayPlan;

import org.json.JSONObject;
import org.junit.Test;

public class PayConfigParserTest {

    @Test
    public void parsesRangesLargestFirst() throws Exception {
        // The expected ids 50 and 100 appear only in the second entry of payrange and coinrange,
        // so that entry must come first in each list. ids[1] is 4, the second selectoption value.
        PayPlan plan = PayConfigParser.parseConfig(new JSONObject(
                "{\"paytype\":3,\"state\":1,\"payrange\":[\"10|100|10\",\"50|500|50\"],"
                        + "\"coinrange\":[\"1|10|1\",\"100|1100|110\"],\"selectoption\":[2,4]}"));
        assertEquals(3, plan.getMin());
        assertEquals(50, plan.getItems().get(0).getId());
        assertEquals(100, plan.getBonusItems().get(0).getId());
        assertEquals(4, plan.getIds()[1]);
    }
}
