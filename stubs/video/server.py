"""Stub of the video server (video.host.example, 127.0.0.2:80) for the app's video lessons.

GET /api/v1/getVideos?pid=<pid>   -> {"code":200,"data":{"total":n,"search_lists":[...]}} from
                                     data/playlists.json (an unknown pid gives total 0; no pid: 400)
GET /api/v1/getVideoUrl?vid=<vid> -> {"code":200,"data":"http://<host>/media/<file>"} (unknown: 404)
GET /media/<file>, /covers/<file> -> the files in data/
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler
from urllib.parse import parse_qs, urlparse

sys.path.insert(0, os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
from stubserver import run  # noqa: E402

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
with open(os.path.join(DATA, "playlists.json"), encoding="utf-8") as f:
    PLAYLISTS = json.load(f)
VIDEOS = {v["vid"]: v for items in PLAYLISTS.values() for v in items}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        base = "http://" + self.headers.get("Host", "video.host.example")
        if url.path == "/api/v1/getVideos":
            if "pid" not in query:
                return self.send(400, {"code": 400, "msg": "pid is required"})
            items = [{k: v[k] for k in ("id", "vid", "title", "desc", "status")}
                     | {"img": base + "/covers/" + v["cover"]} for v in PLAYLISTS.get(query["pid"], [])]
            return self.send(200, {"code": 200, "data": {"total": len(items), "search_lists": items}})
        if url.path == "/api/v1/getVideoUrl":
            video = VIDEOS.get(query.get("vid"))
            if video is None:
                return self.send(404, {"code": 404, "data": None})
            return self.send(200, {"code": 200, "data": base + "/media/" + video["file"]})
        parts = url.path.split("/")
        if len(parts) == 3 and parts[1] in ("media", "covers"):
            path = os.path.join(DATA, parts[1], os.path.basename(parts[2]))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), "video/x-msvideo" if parts[1] == "media" else "image/png")
        self.send(404, {"code": 404, "msg": "not found"})


if __name__ == "__main__":
    run("127.0.0.2", 80, Handler)
