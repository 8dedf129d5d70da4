"""Stand-in for the site's server (conf.app.example), reached as a proxy; answers from a JSON file read
at each request. Usage: python3 stubs/news_server.py stubs/news.json 8080"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = dict(parse_qsl(url.query))
        with open(sys.argv[1], encoding="utf-8") as data:
            sections = json.load(data)["sections"]
        news = url.path.endswith("/homeNews")
        wanted = query.get("InnerCode") if news else query.get("catalogId") or query.get("catalogID")
        section = next((s for s in sections if s["innerCode" if news else "catalogId"] == wanted), None)
        top = [article for article in section["articles"] if article.get("top")] if section else []
        if section is None:
            body = {"code": 404, "message": "no such section", "returnMeg": "no such section"}
        elif news:
            articles = top + [article for article in section["articles"] if not article.get("top")]
            ids = [article["id"] for article in articles]
            start = ids.index(query["ID"]) + 1 if query.get("ID") in ids else 0
            body = {"code": 200, "data": articles[start:start + 5]}
        elif url.path.endswith("/getListAdv"):
            body = {"code": 200, "data": section["ads"]}
        else:
            body = {"returnMeg": str(len(top))}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(body, ensure_ascii=False).encode("utf-8"))


HTTPServer(("127.0.0.1", int(sys.argv[2])), Handler).serve_forever()
