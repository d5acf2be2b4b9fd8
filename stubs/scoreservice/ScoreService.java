// Stand-in for the game's score service (a server that can't be had here): a small SOAP 1.1 server on the
// JDK alone, holding its members and scores in memory and serving the question databases of one folder.
// Start: java -cp target/classes scoreservice.ScoreService <port> <folder with data.db.<code> files>
package scoreservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScoreService {
	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private final File folder;
	private final Map<Integer, String> names = new LinkedHashMap<>();
	/** countryCode to member id to {scorePositive, scoreNegative}. */
	private final Map<String, Map<Integer, int[]>> scores = new HashMap<>();

	ScoreService(File folder) {
		this.folder = folder;
	}

	public static HttpServer start(int port, File folder) throws IOException {
		ScoreService service = new ScoreService(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/service.asmx", service::answer);
		server.createContext("/files/", service::sendFile);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("score service on port " + args[0] + ", databases from " + args[1]);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String method = "";
		String result;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
					.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
			Element call = element(body.getFirstChild());
			method = call.getLocalName();
			Map<String, String> params = new HashMap<>();
			for (Element param = element(call.getFirstChild()); param != null; param = element(param.getNextSibling()))
				params.put(param.getLocalName(), param.getTextContent());
			result = call(method, params, exchange.getRequestHeaders().getFirst("Host"));
		} catch (Exception e) {
			send(exchange, 500, envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e)) + "</faultstring></soap:Fault>"));
			return;
		}
		send(exchange, 200, envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method
				+ "Result>" + escape(result) + "</" + method + "Result></" + method + "Response>"));
	}

	synchronized String call(String method, Map<String, String> params, String host) throws IOException {
		switch (method) {
		case "GetTimes":
			return "" + System.currentTimeMillis();
		case "MemberScore_Register": {
			String name = params.getOrDefault("name", "").trim();
			if (name.isEmpty())
				return "0";
			if (names.containsValue(name))
				return "-1";
			int id = names.size() + 1;
			names.put(id, name);
			return "" + id;
		}
		case "MemberScore_Upload_Mutil": {
			int id = Integer.parseInt(params.get("memberId"));
			if (!names.containsKey(id))
				return "0";
			scores.computeIfAbsent(params.get("countryCode"), code -> new HashMap<>()).put(id, new int[] {
					Integer.parseInt(params.get("scorePositive")), Integer.parseInt(params.get("scoreNegative")) });
			return "1";
		}
		case "MemberScore_Rank_Mutil": {
			List<Map.Entry<Integer, int[]>> table = new ArrayList<>(
					scores.getOrDefault(params.get("countryCode"), new HashMap<>()).entrySet());
			table.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
			String rank = "";
			StringBuilder rows = new StringBuilder();
			for (int i = 0; i < table.size(); i++) {
				Map.Entry<Integer, int[]> row = table.get(i);
				if (row.getKey().toString().equals(params.get("memberScoreId")))
					rank = "" + (i + 1);
				rows.append(i > 0 ? "," : "").append("{\"Rank\":").append(i + 1)
						.append(",\"Name\":\"").append(jsonText(names.get(row.getKey())))
						.append("\",\"ScorePositive\":").append(row.getValue()[0])
						.append(",\"ScoreNegative\":").append(row.getValue()[1]).append("}");
			}
			return "{\"Rank\":\"" + rank + "\",\"RankTable\":[" + rows + "]}";
		}
		case "DBVersion_GetNew_Mutil": {
			StringBuilder files = new StringBuilder();
			File[] list = folder.listFiles((dir, name) -> name.startsWith("data.db."));
			for (File file : list == null ? new File[0] : list) {
				files.append(files.length() > 0 ? "," : "").append("{\"CountryCode\":\"")
						.append(file.getName().substring(8).toUpperCase()).append("\",\"Version\":")
						.append(version(file)).append(",\"Status\":1,\"File\":\"http://").append(host)
						.append("/files/").append(file.getName()).append("\"}");
			}
			return "[" + files + "]";
		}
		default:
			throw new IOException("unknown method " + method);
		}
	}

	/** The SQLite file change counter, which each change of the database raises. */
	static int version(File database) throws IOException {
		try (RandomAccessFile file = new RandomAccessFile(database, "r")) {
			file.seek(24);
			return file.readInt();
		}
	}

	private void sendFile(HttpExchange exchange) throws IOException {
		File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
		if (file.isFile())
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		else
			send(exchange, 404, new byte[0]);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] envelope(String content) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\"><soap:Body>" + content + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	/** The first element from this node on among its siblings, or null. */
	private static Element element(Node node) {
		while (node != null && !(node instanceof Element))
			node = node.getNextSibling();
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String jsonText(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
