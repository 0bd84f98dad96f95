"""Stand-in for the score server scores.example (127.0.0.3:80, see stubs/hosts): serves the small
PDF scores shipped in pdf/ at /android-static/pdf/<id>.pdf, one per score the app lists; 404 else."""
import os
import re
import sys
from http.server import BaseHTTPRequestHandler

sys.path.insert(0, os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
from stubserver import run

PDF_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "pdf")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        m = re.fullmatch(r"/android-static/pdf/([A-Za-z0-9]+)\.pdf", self.path.split("?")[0])
        path = m and os.path.join(PDF_DIR, m.group(1) + ".pdf")
        if not path or not os.path.isfile(path):
            self.send_error(404)
            return
        data = open(path, "rb").read()
        self.send_response(200)
        self.send_header("Content-Type", "application/pdf")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


run("127.0.0.3", 80, Handler)
