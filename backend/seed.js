// Brings every row of seed.json onto the running parse-server: a missing row is created, a stored
// one is set back to its seeded values, so no row is doubled. A string under appBannerImage names a
// file beside this script, uploaded as a Parse file (files live in this checkout's backend/files).
const fs = require('fs');
const path = require('path');
const config = require('./config.json');
const headers = {'X-Parse-Application-Id': config.appId, 'X-Parse-Master-Key': config.masterKey};

async function call(method, url, body, type) {
  const res = await fetch(config.serverURL + url, {method, body,
    headers: {...headers, 'Content-Type': type || 'application/json'}});
  if (!res.ok) throw new Error(method + ' ' + url + ': ' + res.status + ' ' + await res.text());
  return res.json();
}

(async () => {
  const seed = require('./seed.json');
  for (const [className, rows] of Object.entries(seed)) {
    for (const {objectId, ...row} of rows) {
      if (typeof row.appBannerImage === 'string') {
        const file = await call('POST', '/files/' + row.appBannerImage,
          fs.readFileSync(path.join(__dirname, row.appBannerImage)), 'image/png');
        row.appBannerImage = {__type: 'File', name: file.name, url: file.url};
      }
      const stored = await fetch(config.serverURL + '/classes/' + className + '/' + objectId, {headers});
      if (stored.ok) {
        await call('PUT', '/classes/' + className + '/' + objectId, JSON.stringify(row));
      } else {
        await call('POST', '/classes/' + className, JSON.stringify({objectId, ...row}));
      }
    }
  }
  console.log('seeded');
})().catch((e) => { console.error(e.message); process.exit(1); });
