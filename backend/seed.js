// Loads seed.json into the running parse-server once: it does nothing when Category holds rows.
// A string value under appBannerImage names a file beside this script, uploaded as a Parse file.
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
  if ((await call('GET', '/classes/Category?limit=1')).results.length > 0) return;
  const seed = require('./seed.json');
  for (const [className, rows] of Object.entries(seed)) {
    for (const row of rows) {
      if (typeof row.appBannerImage === 'string') {
        const file = await call('POST', '/files/' + row.appBannerImage,
          fs.readFileSync(path.join(__dirname, row.appBannerImage)), 'image/png');
        row.appBannerImage = {__type: 'File', name: file.name, url: file.url};
      }
      await call('POST', '/classes/' + className, JSON.stringify(row));
    }
  }
  console.log('seeded');
})().catch((e) => { console.error(e.message); process.exit(1); });
