#!/usr/bin/env python3
"""Stand-in for the dictionary's translation server, which cannot be had.

Answers the app's GET /translate?q=WORD&tl=LANG on 127.0.0.1 (port 8765, or the first argument)
with the translation of the English WORD as plain text, made by Debian's apertium. LANG is a key of
the app's Language.lang; a language whose apertium pair is not installed answers 404 with a message.
"""
import subprocess
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

# Language.lang keys and apertium's three-letter codes, for the pairs apertium has from English
CODES = {"es": "spa", "ca": "cat", "gl": "glg", "eu": "eus", "fr": "fra", "it": "ita", "pt": "por",
         "de": "deu", "nl": "nld", "sv": "swe", "da": "dan", "no": "nob", "is": "isl", "kk": "kaz"}


def installed_modes():
    out = subprocess.run(["apertium", "-l"], capture_output=True, text=True).stdout
    return set(out.split())


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        word = query.get("q", [""])[0]
        lang = query.get("tl", [""])[0]
        mode = "eng-" + CODES.get(lang, lang)
        if url.path != "/translate" or not word:
            self.answer(400, "ask for /translate?q=WORD&tl=LANG")
        elif mode not in installed_modes():
            self.answer(404, "no apertium pair %s is installed" % mode)
        else:
            done = subprocess.run(["apertium", "-u", mode], input=word, capture_output=True, text=True)
            if done.returncode == 0:
                self.answer(200, done.stdout.strip())
            else:
                self.answer(500, done.stderr.strip() or "apertium failed")

    def answer(self, code, text):
        body = text.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
