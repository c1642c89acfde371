/*
 * Stand-in for the maker's online-service servers (not their code): the config service. The
 * config is built from stubs/data/config.txt for the asking app type; the POI type-code file is
 * stubs/data/typecode.txt, zlib-compressed.
 */
package com.belbetra.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

final class ConfigStub implements StubServer.Service {
	static final String HOST = "pub.example";

	@Override
	public StubServer.Resp handle(StubServer.Req r) throws Exception {
		if (r.path.equals("/get_config.php"))
			return config(r.q("apptype"));
		if (r.path.equals("/typecode.ndz")) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(bos)) {
				z.write(StubServer.data("typecode.txt"));
			}
			return StubServer.Resp.bytes(bos.toByteArray());
		}
		return null;
	}

	private StubServer.Resp config(String apptype) throws Exception {
		Map<String, Object> reply = new LinkedHashMap<>();
		if (apptype == null || apptype.isEmpty()) {
			reply.put("errcode", 10100);
			reply.put("errmsg", "no apptype");
			return StubServer.Resp.json(reply);
		}
		Map<Integer, List<Map<String, Object>>> byType = new LinkedHashMap<>();
		for (String line : new String(StubServer.data("config.txt"), StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.split("\t");
			if (line.startsWith("#") || f.length < 4
					|| !(f[3].equals("*") || Arrays.asList(f[3].split(",")).contains(apptype)))
				continue;
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", Integer.parseInt(f[1]));
			int type = Integer.parseInt(f[0]);
			if (type == 6) {
				List<Map<String, String>> colors = new ArrayList<>();
				for (String c : f[2].split(",")) {
					String[] nc = c.split(":", 2);
					colors.add(Map.of("name", nc[0], "color", nc[1]));
				}
				item.put("colors", colors);
			} else {
				item.put("value", f[2]);
			}
			byType.computeIfAbsent(type, k -> new ArrayList<>()).add(item);
		}
		List<Map<String, Object>> data = new ArrayList<>();
		byType.forEach((type, items) -> data.add(Map.of("type", type, "items", items)));
		reply.put("errcode", 0);
		reply.put("errmsg", "");
		reply.put("data", data);
		return StubServer.Resp.json(reply);
	}
}
