// Stand-in for the app's backend: the learning cards of a class's students.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tables (see tables.md): students (read: memberType "1" holds a paid card, expireAt its last day). */
final class CardEndpoints {
    private CardEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.secured("/user/list", (call, teacher) -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> student : state.where("students", "clazzId", call.get("clazzId"))) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("name", student.get("name"));
                card.put("realName", student.get("realName"));
                card.put("expireAt", student.get("expireAt"));
                card.put("paid", "1".equals(student.get("memberType")));
                cards.add(card);
            }
            return cards;
        });
    }
}
