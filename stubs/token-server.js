// Stand-in for the maker's stream-token endpoint, which can't be had here. GetAuthValues calls it
// as GET <authUrl>?token=<Base64 of "(seconds + 69296929)@2nd2@seconds"> with Basic credentials.
// It checks the credentials against the AuthValues row of backend/seed.json and the token's form
// and age, answers a token computed from both, and refuses what does not match (403, empty body).
const http = require('http');
const crypto = require('crypto');
const auth = require('../backend/seed.json').AuthValues[0];
const authUrl = new URL(auth.authUrl);
const expected = 'Basic ' + Buffer.from(auth.authUserName + ':' + auth.authUserPass).toString('base64');

http.createServer((req, res) => {
  const url = new URL(req.url, authUrl);
  const token = Buffer.from(url.searchParams.get('token') || '', 'base64').toString();
  const parts = /^(\d+)@2nd2@(\d+)$/.exec(token);
  const fresh = parts && Number(parts[1]) - Number(parts[2]) === 69296929
      && Math.abs(Date.now() / 1000 - Number(parts[2])) < 300;
  if (url.pathname !== authUrl.pathname || req.headers.authorization !== expected || !fresh) {
    res.writeHead(403);
    return res.end();
  }
  res.end(crypto.createHash('sha256').update(auth.authUserPass + token).digest('hex').slice(0, 32));
}).listen(Number(authUrl.port), authUrl.hostname);
